/*
 * A GridView that layouts can inflate, adding nothing to the platform's behavior.
 */
package com.ixlelin.uu.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OtherGridView extends GridView {
    public OtherGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
