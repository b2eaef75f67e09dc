/*
 * A title bar that inflates top_back_view into itself. The title starts as the android:text of its
 * layout tag and can later be replaced through setTitle. The back button finishes the activity
 * that hosts the bar.
 */
package com.ixlelin.uu.common.myview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlelin.uu.R;

/**
 * 标题栏: 返回关闭所在页面; 标题由 setTitle 或布局的 android:text 给出
 */
public class TopBackView extends LinearLayout {
    private TextView titleText;

    public TopBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.top_back_view, this);
        titleText = (TextView) findViewById(R.id.top_back_title);
        // The attribute is read raw from the android namespace; when android:text is absent the
        // value is null and the title shows empty.
        titleText.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        findViewById(R.id.top_back_btn).setOnClickListener(new OnClickListener() {
            // The cast requires the view's context to be an Activity.
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
