/*
 * Base for the app's screens. onCreate registers the screen with ActivityCollector, sets the
 * layout from getContentLayout, then calls initGui, initAction and initData in that order, so
 * views found in initGui already exist when initAction wires listeners to them. onDestroy removes
 * the screen from ActivityCollector. Clicks that reach onClick are passed to onNoDoubleClick at
 * most once per second.
 */
package com.ixlelin.uu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.ixlelin.uu.common.util.ActivityCollector;

/**
 * 所有页面的基类: 设置布局后依次调用 initGui, initAction, initData.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * 两次点击之间的最短间隔(毫秒), 更快的第二次点击被忽略
     */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -1;
    protected Context ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        ActivityCollector.addActivity(this);
        setContentView(getContentLayout());
        initGui();
        initAction();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentLayout();

    protected abstract void initGui();

    protected abstract void initAction();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // A negative lastClickTime means no click yet, so the first click always passes. Only
        // accepted clicks move the mark: with clicks at 5000, 5600 and 6000 ms, the one at 5600 is
        // dropped (600 < 1000) and the one at 6000 passes (1000 >= 1000).
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    /**
     * 防止连击后的点击, 由页面覆盖
     */
    public void onNoDoubleClick(View v) {
    }
}
