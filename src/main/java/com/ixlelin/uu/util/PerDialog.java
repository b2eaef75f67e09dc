/*
 * Builds an AlertDialog once, at construction, and shows it on each showdialog call. The action
 * button reports index 0 to the listener, while Cancel only dismisses.
 */
package com.ixlelin.uu.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框: 一个操作按钮(onWarnClick(0))和取消
 */
public class PerDialog {
    private AlertDialog.Builder builder;

    /**
     * listener must not be null, since the action button calls it without a check.
     */
    public PerDialog(Context context, String message, String button, final OnWarnSheetSelected listener) {
        builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onWarnClick(0);
                    }
                })
                .setNegativeButton("取消", null);
    }

    public void showdialog() {
        builder.show();
    }

    public interface OnWarnSheetSelected {
        void onWarnClick(int whichButton);
    }
}
