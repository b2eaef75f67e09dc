/*
 * Lists every image the MediaStore reports, newest first, in a grid. initData fills the image list
 * once and then builds the adapter. Tapping a cell opens CutPicturceActivity with that file's path
 * and passes on the topageFrom extra this screen received, so the crop screen knows where to
 * return.
 */
package com.ixlelin.uu.loaderimg;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.person.CutPicturceActivity;
import com.ixlelin.uu.util.ImageItem;
import com.ixlelin.uu.util.PictureAdapter;

import java.util.ArrayList;

/**
 * 手机里的图片, 点一张去裁剪
 */
public class PhoneimageActivity extends BaseActivity {
    private LinearLayout back_btn;
    private GridView gridView;
    private ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    @Override
    protected int getContentLayout() {
        return R.layout.phone_image;
    }

    @Override
    protected void initGui() {
        back_btn = (LinearLayout) findViewById(R.id.tabar_back);
        gridView = (GridView) findViewById(R.id.phone_image_grid);
    }

    @Override
    protected void initAction() {
        back_btn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhoneimageActivity.this, CutPicturceActivity.class);
                // position indexes images directly because the adapter was built from this list in
                // the same order.
                intent.putExtra("picPath", images.get(position).getImagePath());
                // topageFrom is forwarded unchanged; the crop screen uses it as the class name to
                // return to.
                intent.putExtra("topageFrom", getIntent().getStringExtra("topageFrom"));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Only the DATA column is requested, so column 0 holds the file path. Sorting by
        // DATE_ADDED desc puts the newest images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
        // A null cursor leaves images empty, and the grid shows nothing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setImagePath(cursor.getString(0));
                images.add(item);
            }
            cursor.close();
        }
        gridView.setAdapter(new PictureAdapter(null, images, this));
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.tabar_back) {
            finish();
        }
    }
}
