/*
 * Shows the picture named by the picPath extra, scaled down through
 * PersonPhoneActivity.lessenUriImage. On OK it saves the picture's centered square as a PNG under
 * CacheFileUtil.carmePaht. It then starts the screen whose class name came in topageFrom and
 * passes the file path as resultPic. If that screen is already in the task, the clear-top and
 * single-top flags close the screens above it and hand it the intent through onNewIntent instead
 * of creating a new instance.
 */
package com.ixlelin.uu.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.common.myview.CustomToast;
import com.ixlelin.uu.common.util.CacheFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪照片: 确定时把居中的正方形存为PNG, 带着 resultPic 回到 topageFrom 页面
 */
public class CutPicturceActivity extends BaseActivity {
    private LinearLayout back_btn;
    private RelativeLayout ok_btn;
    private Bitmap bitmap;

    @Override
    protected int getContentLayout() {
        return R.layout.cut_picture;
    }

    @Override
    protected void initGui() {
        back_btn = (LinearLayout) findViewById(R.id.tabar_back);
        ok_btn = (RelativeLayout) findViewById(R.id.cut_picture_ok);
        // The bitmap is loaded once here and kept in the field, because the OK tap crops from this
        // same bitmap.
        bitmap = PersonPhoneActivity.lessenUriImage(getIntent().getStringExtra("picPath"), 1000, 1000);
        ((ImageView) findViewById(R.id.cut_picture_image)).setImageBitmap(bitmap);
    }

    @Override
    protected void initAction() {
        back_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tabar_back:
                finish();
                break;
            case R.id.cut_picture_ok:
                // An unreadable picture leaves no bitmap: nothing is saved.
                if (bitmap == null) {
                    CustomToast.makeText(this, "保存失败", 200).show();
                    return;
                }
                // The shorter edge sets the square's side, and the offsets center it. For example,
                // an 800 x 600 bitmap gives size 600 and a crop starting at x 100, y 0.
                int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
                // Creates the camera folder and its parents when absent. If that fails, opening
                // the stream throws FileNotFoundException, which the IOException catch turns into
                // the failure toast.
                new File(CacheFileUtil.carmePaht).mkdirs();
                // The millisecond timestamp gives each save its own file name.
                String path = CacheFileUtil.carmePaht + System.currentTimeMillis() + ".png";
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    square.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                } catch (IOException e) {
                    CustomToast.makeText(this, "保存失败", 200).show();
                    return;
                }
                Intent intent = new Intent();
                // topageFrom must hold a full class name of a screen in this app.
                intent.setClassName(this, getIntent().getStringExtra("topageFrom"));
                intent.putExtra("resultPic", path);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
