/*
 * Wrappers that return a short Toast for the given text; the caller still has to call show on it.
 */
package com.ixlelin.uu.common.myview;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示文字
 */
public class CustomToast {

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int type, String text, int duration) {
        return makeText(context, text, duration);
    }
}
