/*
 * An EditText that layouts can inflate, with no behavior beyond the platform's.
 */
package com.ixlelin.uu.common.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class EmojiEdite extends EditText {
    public EmojiEdite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
