/*
 * Keeps the current user's set of up to ten life photos, held in the shared static list
 * Bimp.tempSelectBitmap: the first item is shown large and the rest fill a grid, and dealAdapter
 * rebuilds both after every change. Photos enter the list from the comma-separated string in the
 * user info at start-up, and from any screen that restarts this one with a resultPic extra. Photos
 * taken with the camera go first to a crop screen. Deleting a photo may send a request to the
 * server and always drops the item locally. onPause writes the list back into the user info as a
 * comma-joined string, and onDestroy uploads local files on a background thread and replaces their
 * paths with server names.
 */
package com.ixlelin.uu.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlelin.uu.R;
import com.ixlelin.uu.base.BaseActivity;
import com.ixlelin.uu.base.application.MyApplication;
import com.ixlelin.uu.common.asynhttp.RequestParams;
import com.ixlelin.uu.common.asynhttp.service.APPResponseHandler;
import com.ixlelin.uu.common.asynhttp.service.APPRestClient;
import com.ixlelin.uu.common.myview.CustomToast;
import com.ixlelin.uu.common.util.CacheFileUtil;
import com.ixlelin.uu.entity.BaseEntity;
import com.ixlelin.uu.loaderimg.PhoneimageActivity;
import com.ixlelin.uu.modeal.UUlogin;
import com.ixlelin.uu.util.Bimp;
import com.ixlelin.uu.util.ImageItem;
import com.ixlelin.uu.util.PerDialog;
import com.ixlelin.uu.util.PictureAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every index below follows one split of Bimp.tempSelectBitmap: index 0 is the big photo and
 * indexes from 1 are the grid, so the grid position p always stands for list index p+1.
 */
public class PersonPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 拍照
     */
    private static final int PAIZHAO = 100;
    /**
     * 图片
     */
    private static final int PHONE = 110;
    /**
     * 图片的绝对路径
     */
    private String picPath = CacheFileUtil.carmePaht;
    /**
     * 返回按钮
     */
    private LinearLayout back_button;
    /**
     * 取照的容器
     */
    private RelativeLayout img_phone2, img_phone1;
    /**
     * Panels shown while there are photos; the handler swaps them with the empty page.
     */
    private LinearLayout person_phone_linear, person_phone_gridview_linear;
    /**
     * 暂无图片时显示的页面
     */
    private RelativeLayout person_phone_nodate_linear;
    /**
     * 大图片
     */
    private ImageView image_big;
    /**
     * Shows every photo except the first, which sits in image_big.
     */
    private GridView gridview;
    /**
     * 显示的照片集合
     */
    private ArrayList<ImageItem> list;
    /**
     * 拍照图片的绝对路径
     */
    private String pturePath = null;
    /**
     * Shares the list field, which dealAdapter refills with all photos but the first.
     */
    private PictureAdapter adapter;
    private UUlogin userInfo;
    /**
     * Pieces of the stored photo string after splitting on commas, in stored order.
     */
    private String[] arrayListPic;
    /**
     * Maps a local file path to the server name returned by its upload; filled on the upload
     * thread in onDestroy and then handed to the application.
     */
    Map<String, String> delMap = new HashMap<String, String>();
    /**
     * 修改网络上的照片
     */
    private String liftPic;
    /**
     * Upload endpoint; the reply is JSON with STATUS, and the server file name in OBJECT.
     */
    private static String requestURL = "userFileupload.do?type=5";

    /**
     * Built as a field, so it is bound to the main thread's looper and dealAdapter's visibility
     * changes run there. Message 1 shows the photo panels and message 2 shows the empty page.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    person_phone_nodate_linear.setVisibility(View.GONE);
                    person_phone_linear.setVisibility(View.VISIBLE);
                    person_phone_gridview_linear.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    person_phone_linear.setVisibility(View.GONE);
                    person_phone_gridview_linear.setVisibility(View.GONE);
                    person_phone_nodate_linear.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected int getContentLayout() {
        return R.layout.person_phone;
    }

    @Override
    protected void initGui() {
        // Read once here; its photo string is the source of the photos shown on start.
        userInfo = MyApplication.getInstance().getUserInfo();
        list = new ArrayList<ImageItem>();
        img_phone2 = (RelativeLayout) findViewById(R.id.container_set_two);
        img_phone1 = (RelativeLayout) findViewById(R.id.container_phone_two);
        person_phone_linear = (LinearLayout) findViewById(R.id.person_phone_linear);
        person_phone_gridview_linear = (LinearLayout) findViewById(R.id.person_phone_gridview_linear);
        person_phone_nodate_linear = (RelativeLayout) findViewById(R.id.person_phone_nodate_linear);
        image_big = (ImageView) findViewById(R.id.image_big);
        gridview = (GridView) findViewById(R.id.gridview);
        back_button = (LinearLayout) findViewById(R.id.tabar_back);
        // The adapter is given the same list object that dealAdapter clears and refills.
        adapter = new PictureAdapter(null, list, PersonPhoneActivity.this);
        // 设置适配器
        gridview.setAdapter(adapter);
        //拿到网络的照片
        if (!userInfo.getOBJECT().getUserLifePhoto().equals("")) {
            // For example, "images/a.jpg,images/b.jpg" gives two items. They are appended to the
            // shared list, which is not cleared here, and dealAdapter runs after each one.
            arrayListPic = userInfo.getOBJECT().getUserLifePhoto().split(",");
            for (int i = 0; i < arrayListPic.length; i++) {
                ImageItem object = new ImageItem();
                object.setImagePath(arrayListPic[i]);
                Bimp.tempSelectBitmap.add(object);
                dealAdapter();
            }
        }
    }

    @Override
    protected void initAction() {
        img_phone2.setOnClickListener(this);
        img_phone1.setOnClickListener(this);
        image_big.setOnClickListener(this);
        back_button.setOnClickListener(this);
        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Pressing C in A, B, C (grid position 1, since the grid shows B, C) deletes
                // shared index 2. The dialog reports the first button as 0, and only that button
                // deletes.
                final PerDialog dialog = new PerDialog(PersonPhoneActivity.this, "是否删除该图片", "删除", new PerDialog.OnWarnSheetSelected() {

                    @Override
                    public void onWarnClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                //删除网络的文件
                                if (Bimp.tempSelectBitmap.get(position + 1).getImagePath().startsWith("images")) {
                                    // A path starting with "images" is already on the server, so
                                    // that name is posted with type "11". The reply is used only
                                    // on failure, to show the error in a toast.
                                    RequestParams params = new RequestParams();
                                    params.put("type", "11");
                                    params.put("userLifePhoto", Bimp.tempSelectBitmap.get(position + 1).getImagePath());
                                    APPRestClient.post(PersonPhoneActivity.this, "userModifyMessage.do", params, new APPResponseHandler<BaseEntity>(BaseEntity.class, PersonPhoneActivity.this) {
                                        @Override
                                        public void onSuccess(BaseEntity result) {

                                        }

                                        @Override
                                        public void onFailure(int errorCode, String errorMsg) {
                                            CustomToast.makeText(PersonPhoneActivity.this.ctx, 0, errorMsg, 300).show();
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    // A local path reaches the server only when an earlier upload
                                    // left a mapping for it in the application's delMap. The
                                    // mapped server name is sent instead of the local path.
                                    Map<String, String> resultMap = MyApplication.getInstance().getDelMap();
                                    if (resultMap.get(Bimp.tempSelectBitmap.get(position + 1).getImagePath()) != null) {
                                        RequestParams params = new RequestParams();
                                        params.put("type", "11");
                                        params.put("userLifePhoto", resultMap.get(Bimp.tempSelectBitmap.get(position + 1).getImagePath()));
                                        APPRestClient.post(PersonPhoneActivity.this, "userModifyMessage.do", params, new APPResponseHandler<BaseEntity>(BaseEntity.class, PersonPhoneActivity.this) {
                                            @Override
                                            public void onSuccess(BaseEntity result) {

                                            }

                                            @Override
                                            public void onFailure(int errorCode, String errorMsg) {
                                                CustomToast.makeText(PersonPhoneActivity.this.ctx, 0, errorMsg, 300).show();
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        });
                                    }
                                }
                                // The item is removed at once, without waiting for the server
                                // reply, so a failed request still removes it from this screen.
                                Bimp.tempSelectBitmap.remove(position + 1);
                                dealAdapter();
                                break;
                        }
                    }
                });
                // The dialog opens only while the shared list has items.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    dialog.showdialog();
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 当返回时
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // A screen that restarts this activity puts a new photo path in resultPic. The path is
        // appended to the end of the list, so it becomes the big photo only when the list was
        // empty.
        super.onNewIntent(intent);
        String resultPic = intent.getStringExtra("resultPic");
        if (resultPic != null) {
            ImageItem object = new ImageItem();
            object.setImagePath(resultPic);
            Bimp.tempSelectBitmap.add(object);
            dealAdapter();
        }
    }

    @Override
    protected void onPause() {
        // An empty list stores "" so that initGui adds nothing on the next visit.
        if (Bimp.tempSelectBitmap.size() > 0) {
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                if (i == 0) {
                    liftPic = Bimp.tempSelectBitmap.get(i).getImagePath();
                } else {
                    // Each later path is put after the ones before it, so A, B, C is stored as
                    // "A,B,C"; initGui reads the string back in stored order.
                    liftPic = liftPic + "," + Bimp.tempSelectBitmap.get(i).getImagePath();
                }
            }
            MyApplication.getInstance().getUserInfo().getOBJECT().setUserLifePhoto(liftPic);
        } else {
            MyApplication.getInstance().getUserInfo().getOBJECT().setUserLifePhoto("");
        }
        // The photo string is saved on every pause, before any upload, so it can still hold local
        // paths until onDestroy's thread replaces them.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Uploads run on a background thread after the screen is gone, from a copy of the shared
        // list; the shared list is cleared here, so a screen opened meanwhile keeps its own. Only
        // paths containing "UU" (local camera or cropped files) are sent, and each successful one
        // maps local path to server name in delMap and takes the server name in the stored photos.
        final ArrayList<ImageItem> uploads = new ArrayList<ImageItem>(Bimp.tempSelectBitmap);
        // The shared list is cleared before the thread starts, so the thread must read only its
        // own copy.
        Bimp.tempSelectBitmap.clear();
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < uploads.size(); i++) {
                    if (uploads.get(i).getImagePath().contains("UU")) {
                        // This overload returns the reply text directly and is called from this
                        // thread. Each file is sent one after another.
                        String json = APPRestClient.post(requestURL, uploads.get(i).getImagePath());
                        // toRead gives "" for a reply it cannot parse, so such a file is skipped
                        // without a mapping.
                        String s = toRead(json, "STATUS");
                        if (s.equals("0")) {
                            String netPictName = toRead(json, "OBJECT");
                            delMap.put(uploads.get(i).getImagePath(), netPictName);
                            UUlogin.User user = MyApplication.getInstance().getUserInfo().getOBJECT();
                            // For example, "/x/UU/1.png,images/a.jpg" becomes
                            // "images/n.jpg,images/a.jpg" when the server names the upload
                            // images/n.jpg.
                            user.setUserLifePhoto(user.getUserLifePhoto().replace(uploads.get(i).getImagePath(), netPictName));
                        }
                    }
                }
                // delMap is handed to the application so a later visit can delete uploaded local
                // files by their server name.
                list.clear();
                MyApplication.getInstance().setDelMap(delMap);
            }
        }.start();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onNoDoubleClick turns the back button off when it is tapped. It is turned back on here
        // when the screen is shown again.
        back_button.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onNoDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tabar_back:
                // Turned off so that further taps are ignored while the screen closes.
                back_button.setClickable(false);
                finish();
                break;
            case R.id.container_set_two:
                // A size below 10 lets at most ten photos be added by this route. The picker
                // receives this class's name in topageFrom.
                if (Bimp.tempSelectBitmap.size() < 10) {
                    Intent intent = new Intent(this, PhoneimageActivity.class);
                    intent.putExtra("topageFrom", PersonPhoneActivity.class.getName());
                    startActivity(intent);
                } else {
                    CustomToast.makeText(this, "已经有10张照片", 200).show();
                }
                break;
            case R.id.container_phone_two:
                // The camera route uses the same limit of ten.
                if (Bimp.tempSelectBitmap.size() < 10) {
                    //拍照
                    getImageFromCamera();
                } else {
                    CustomToast.makeText(this, "已经拍了10张照片", 200).show();
                }
                break;
            case R.id.image_big:
                if (Bimp.tempSelectBitmap.size() == 0) {
                    CustomToast.makeText(this, "暂时没有图片", 200).show();
                } else {
                    // Tapping the big photo offers to delete list index 0. The server is handled
                    // as for the grid.
                    final PerDialog dialog = new PerDialog(this, "是否删除该图片", "删除", new PerDialog.OnWarnSheetSelected() {

                        @Override
                        public void onWarnClick(int whichButton) {
                            switch (whichButton) {
                                case 0:
                                    //删除图片
                                    if (Bimp.tempSelectBitmap.get(0).getImagePath().startsWith("images")) {
                                        RequestParams params = new RequestParams();
                                        params.put("type", "11");
                                        params.put("userLifePhoto", Bimp.tempSelectBitmap.get(0).getImagePath());
                                        APPRestClient.post(PersonPhoneActivity.this, "userModifyMessage.do", params, new APPResponseHandler<BaseEntity>(BaseEntity.class, PersonPhoneActivity.this) {
                                            @Override
                                            public void onSuccess(BaseEntity result) {

                                            }

                                            @Override
                                            public void onFailure(int errorCode, String errorMsg) {
                                                CustomToast.makeText(PersonPhoneActivity.this.ctx, 0, errorMsg, 300).show();
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        });
                                    } else {
                                        Map<String, String> resultMap = MyApplication.getInstance().getDelMap();
                                        if (resultMap.get(Bimp.tempSelectBitmap.get(0).getImagePath()) != null) {
                                            RequestParams params = new RequestParams();
                                            params.put("type", "11");
                                            params.put("userLifePhoto", resultMap.get(Bimp.tempSelectBitmap.get(0).getImagePath()));
                                            APPRestClient.post(PersonPhoneActivity.this, "userModifyMessage.do", params, new APPResponseHandler<BaseEntity>(BaseEntity.class, PersonPhoneActivity.this) {
                                                @Override
                                                public void onSuccess(BaseEntity result) {

                                                }

                                                @Override
                                                public void onFailure(int errorCode, String errorMsg) {
                                                    CustomToast.makeText(PersonPhoneActivity.this.ctx, 0, errorMsg, 300).show();
                                                }

                                                @Override
                                                public void onFinish() {

                                                }
                                            });
                                        }
                                    }
                                    // Removing index 0 moves the next photo into the big view when
                                    // dealAdapter runs.
                                    Bimp.tempSelectBitmap.remove(0);
                                    dealAdapter();
                                    break;
                            }
                        }
                    });
                    dialog.showdialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PAIZHAO:
                // A cancelled camera leaves no file, so no crop screen is opened.
                if (Bimp.tempSelectBitmap.size() < 10 && resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("picPath", pturePath);
                    intent.putExtra("topageFrom", PersonPhoneActivity.class.getName());
                    intent.setClass(this, CutPicturceActivity.class);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }

    public void dealAdapter() {
        // The list is refilled from the shared list on each call, so the grid always matches it
        // after any add or delete.
        list.clear();
        list.addAll(Bimp.tempSelectBitmap);
        if (list.size() > 0) {
            if (list.get(0).getImagePath().startsWith("images")) {
                ImageLoader.getInstance().displayImage(APPRestClient.SERVER_IP + list.get(0).getImagePath(), image_big);
            }
            if (list.get(0).getImagePath().contains("UU")) {
                ImageLoader.getInstance().displayImage("file://" + list.get(0).getImagePath(), image_big);
            }
            // The first item is taken out so that the grid shows only the second photo onward.
            list.remove(0);
            handler.sendMessage(handler.obtainMessage(1));
        } else {
            // When the list is empty, the empty page is shown and the big image is cleared.
            handler.sendMessage(handler.obtainMessage(2));
            image_big.setImageBitmap(null);
        }
        adapter.updateList(list);
    }

    /**
     * 从照相机中获取
     */
    protected void getImageFromCamera() {
        // The camera is asked to write the full image to a file under picPath. pturePath keeps
        // that file name for onActivityResult.
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The folder is created on first use, because the camera cannot write into a folder that
        // does not exist.
        File dir = new File(picPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 把文件地址转换成Uri格式
        pturePath = picPath + System.currentTimeMillis() + ".png";
        // The name is picPath plus the current time in milliseconds, for example
        // "1234567890123.png", so picPath must end with a path separator.
        Uri uri = Uri.fromFile(new File(pturePath));
        // 设置系统相机拍摄照片完成后图片文件的存放地址
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(getImageByCamera, PAIZHAO);
    }

    /**
     * 以最省内存的方式读取本地图片文件
     *
     * @param path   图片路径
     * @param width  目标宽度
     * @param height 目标高度
     * @return
     */
    public static final Bitmap lessenUriImage(String path, int width, int height) {
        // The first decode reads only the image size. The second decode uses a sample size equal
        // to the mean of the two whole-number ratios between the image and the target.
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int be = 1;// be = 1 不缩放
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        options.inSampleSize = be;

        // For example, a 4000x3000 image and a 1000x1000 target give ratios 4 and 3, so the sample
        // size is 3. BitmapFactory rounds that down to 2. When the image is smaller than the
        // target, or a target size is 0, the image is decoded at full size.
        if (bitmapWidth != 0 && bitmapHeight != 0 && width != 0 && height != 0) {
            int widthScaleSize = bitmapWidth / width;
            int heightScaleSize = bitmapHeight / height;
            be = (widthScaleSize + heightScaleSize) / 2;
            options.inSampleSize = be;
        }

        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }


    /**
     * 解析json数据
     *
     * @param value json数据
     * @param key   要解析的key
     */
    public String toRead(String value, String key) {
        // Returns the value for the key as a string. Text that is not JSON, or a missing key,
        // gives "".
        String json = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(value);
            json = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
