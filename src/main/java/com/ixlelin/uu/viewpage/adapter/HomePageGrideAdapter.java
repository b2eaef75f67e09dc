/*
 * Feeds a grid of recommended routes from a list, skipping the list's first three entries, so grid
 * position p shows entry p + 3. getView inflates a cell once and caches its image and text views
 * in a ViewHolder stored as the view's tag. A recycled cell is only rebound. The image loads from
 * the server base address joined with the entry's relative path.
 */
package com.ixlelin.uu.viewpage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixlelin.uu.R;
import com.ixlelin.uu.common.asynhttp.service.APPRestClient;
import com.ixlelin.uu.entity.HomePageRecommendEntity;

import java.util.List;

/**
 * 首页Grideview适配器
 */
public class HomePageGrideAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<HomePageRecommendEntity.HomePageRecommend> recommendList;
    private Context context;
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.square_no_pricture)
            .showImageForEmptyUri(R.drawable.square_no_pricture)
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    public HomePageGrideAdapter(Context context,List<HomePageRecommendEntity.HomePageRecommend> ls) {
        this.context=context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, so later changes to it show after the adapter is told its
        // data changed.
        this.recommendList=ls;
    }

    @Override
    public int getCount() {
        // Needs at least three entries. With seven entries, the grid shows four cells holding
        // entries 3 to 6.
        return recommendList.size()-3;
    }

    @Override
    public Object getItem(int position) {
        return recommendList.get(position+3);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's index in the full list, matching getItem.
        return (position+3);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder cellHolder = null;
        if (convertView == null) {
            cellHolder = new ViewHolder();
            // Inflated with a null parent, so the layout params on the item's root view are not
            // applied.
            convertView = mInflater.inflate(R.layout.home_page_grideview_item, null);
            cellHolder.imageview=(SimpleDraweeView)convertView.findViewById(R.id.home_page_gridview_image);
            cellHolder.textview=(TextView)convertView.findViewById(R.id.home_page_gridview_text);
            convertView.setTag(cellHolder);
        } else {
            cellHolder = (ViewHolder) convertView.getTag();
        }
        // SimpleDraweeView fetches the URI itself. At position 0 the URI is SERVER_IP followed by
        // the theme image path of list entry 3.
        cellHolder.imageview.setImageURI(Uri.parse(APPRestClient.SERVER_IP+recommendList.get(position+3).getRoadlineThemeImage()));
        cellHolder.textview.setText(recommendList.get(position+3).getRoadlineThemeTitle());
        return convertView;
    }
    /**
     * 将控件添加到ViewHolder里
     *
     */
    private static class ViewHolder {
        private SimpleDraweeView imageview;
        private TextView textview;
    }

}
