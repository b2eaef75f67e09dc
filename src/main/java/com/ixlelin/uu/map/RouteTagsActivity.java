/*
 * Shows a custom tags screen. initGui sets the title bar text, finds the grid and calls
 * InitViewPager. InitViewPager only looks up the pager and creates an empty fragment list, with no
 * adapter attached. initAction fills userChannelList with eight ChannelItem entries that all carry
 * the same label and binds the list to the grid through OtherGrideAdapter.
 */
package com.ixlelin.uu.map;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.common.myview.OtherGridView;
import com.ixlelin.uu.common.myview.TopBackView;
import com.ixlelin.uu.entity.ChannelItem;
import com.ixlelin.uu.viewpage.adapter.OtherGrideAdapter;

import java.util.ArrayList;

public class RouteTagsActivity extends BaseActivity {
    private TopBackView titleView;
    private ViewPager mPager;//页卡内容
    private OtherGridView userGridView;
    private ArrayList<Fragment> fragmentList;// Tab页面列表
    private OtherGrideAdapter otherAdapter;
    /**
     * Created once with the activity and filled in initAction; the adapter receives this same
     * list.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    @Override
    protected int getContentLayout() {
        return R.layout.activity_route_tags;
    }

    @Override
    protected void initGui() {
        titleView  = (TopBackView)findViewById(R.id.route_tags_title);
        titleView.setTitle("自定义标签");
        userGridView = (OtherGridView) findViewById(R.id.userGridView);
        // Called from initGui, so the pager field is set before initAction runs.
        InitViewPager();
    }

    @Override
    protected void initAction() {
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        userChannelList.add(new ChannelItem("苍老师"));
        // The adapter is built after the eight items are added, so the grid starts with all of
        // them.
        otherAdapter = new OtherGrideAdapter(this, userChannelList);

        userGridView.setAdapter(otherAdapter);
    }

    @Override
    protected void initData() {

    }
    public void InitViewPager() {
        mPager = (ViewPager) findViewById(R.id.viewpager);
        // The list stays empty and is not given to the pager here.
        fragmentList = new ArrayList<Fragment>();
    }
}
