/*
 * Shows each ChannelItem of the given list as one grid cell in the platform's one-line text
 * layout, filled with that item's toString() text.
 */
package com.ixlelin.uu.viewpage.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ixlelin.uu.entity.ChannelItem;

import java.util.List;

/**
 * 标签的Grideview适配器, 每格显示标签名
 */
public class OtherGrideAdapter extends ArrayAdapter<ChannelItem> {
    public OtherGrideAdapter(Context context, List<ChannelItem> channelList) {
        super(context, android.R.layout.simple_list_item_1, channelList);
    }
}
