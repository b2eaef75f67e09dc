/*
 * Shows a scrolling list of photos whose paths arrive as one comma-separated string in the "album"
 * intent extra. initGui splits that string and hands the parts to PhoteViewAdapter, which shows
 * one image per row through the shared ImageLoader. When the extra is absent or empty, no adapter
 * is set and the list stays empty.
 */
package com.ixlelin.uu.person;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.common.asynhttp.service.APPRestClient;
import com.ixlelin.uu.common.myview.TopBackView;

/**
 * 个人秀的图
 * 
 */
public class PersonLifePhoto extends BaseActivity {
	private TopBackView topTitle;
	private ListView mListView;
	private String albums;
	private String[] arry;
	private PhoteViewAdapter adapter;

	@Override
	protected int getContentLayout() {
		return R.layout.person_left_photo;
	}

	@Override
	protected void initGui() {
		if (getIntent()!=null) {
			albums=getIntent().getStringExtra("album");
		}
		topTitle = (TopBackView) findViewById(R.id.person_left_photo_title);
		mListView = (ListView) findViewById(R.id.person_left_photo_listview);
		topTitle.setTitle("个人秀");
		// For example, "a/images/1.jpg,/sdcard/2.jpg" splits into two rows.
		if (albums!=null&&!albums.equals("")) {
			arry=albums.split(",");
			adapter = new PhoteViewAdapter(PersonLifePhoto.this, arry);
			mListView.setAdapter(adapter);
		}
		
	}

	@Override
	protected void initAction() {
	}

	@Override
	protected void initData() {
	}

	/**
	 * Backs the list with the split path array; each position is one row and its index serves as
	 * the item id.
	 */
	public class PhoteViewAdapter extends BaseAdapter {
		private String[] arrays;
		private Context context;
		private ViewHolder holder;

		public PhoteViewAdapter(Context context, String[] arrays) {
			this.arrays = arrays;
			this.context = context;
		}

		@Override
		public int getCount() {
			return arrays.length;
		}

		@Override
		public Object getItem(int position) {
			return arrays[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles rows: a new row is inflated and its ImageView cached in a ViewHolder tag
			// only when the list offers no reusable view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.person_lift_photo_list_item, null);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.person_left_photo_item_iamge);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (arrays[position].contains("images")) {
				ImageLoader.getInstance().displayImage(APPRestClient.SERVER_IP+arrays[position],holder.imageView);
			} else {
				ImageLoader.getInstance().displayImage("file://"+arrays[position],holder.imageView);
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView imageView;
		}
	}
}
