package com.ixlelin.uu.common.swipebacklayout.activity;

import com.ixlelin.uu.common.swipebacklayout.SwipeBackLayout;

/**
 * 滑动布局返回的基类
 *
 */
public interface SwipeBackActivityBase {
    /**
     * 根据activity获取当前SwipeBacklayout
     *
     * @return SwipeBackLayout
     */
    SwipeBackLayout getSwipeBackLayout();

    /**
     * 设置滑动
     *
     * @param enable 滑动是否可用
     */
    void setSwipeBackEnable(boolean enable);

    /**
     * 滑动关闭Activity
     */
    void scrollToFinishActivity();

}
