/*
 * Process-wide holder. onCreate stores the instance that getInstance returns and initializes the
 * ImageLoader singleton with default settings, which PictureAdapter relies on. It also keeps the
 * current login answer and the uploaded-photo map, which screens read or replace through the
 * getters and setters.
 */
package com.ixlelin.uu.base.application;

import android.app.Application;

import com.ixlelin.uu.modeal.UUlogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * 登录用户, 登录前 OBJECT 为空
     */
    private UUlogin userInfo = new UUlogin();
    /**
     * 已上传的本地照片路径 -> 服务器上的名字
     */
    private Map<String, String> delMap = new HashMap<String, String>();

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public UUlogin getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UUlogin userInfo) {
        this.userInfo = userInfo;
    }

    public Map<String, String> getDelMap() {
        return delMap;
    }

    public void setDelMap(Map<String, String> delMap) {
        this.delMap = delMap;
    }
}
