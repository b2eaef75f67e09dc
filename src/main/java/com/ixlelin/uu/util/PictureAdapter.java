/*
 * Grid adapter over a private copy of a photo list; updateList swaps in a new copy and refreshes
 * the grid. getView reuses the recycled cell when one is given and asks the shared ImageLoader to
 * fill its image view asynchronously. ImageLoader must already be initialized, which MyApplication
 * does.
 */
package com.ixlelin.uu.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixlelin.uu.R;
import com.ixlelin.uu.common.asynhttp.service.APPRestClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片网格: images/... 从服务器取, 其余是本地文件
 */
public class PictureAdapter extends BaseAdapter {
    private List<ImageItem> list;
    private Context context;

    /**
     * @param handler 不使用, 可为 null
     */
    public PictureAdapter(Handler handler, List<ImageItem> list, Context context) {
        // Because of the copy, later changes to the caller's list show only after updateList is
        // called.
        this.list = new ArrayList<ImageItem>(list);
        this.context = context;
    }

    public void updateList(List<ImageItem> list) {
        this.list = new ArrayList<ImageItem>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false);
        }
        String path = list.get(position).getImagePath();
        ImageLoader.getInstance().displayImage(path.startsWith("images") ? APPRestClient.SERVER_IP + path : "file://" + path,
                (ImageView) convertView.findViewById(R.id.item_picture_image));
        return convertView;
    }
}
