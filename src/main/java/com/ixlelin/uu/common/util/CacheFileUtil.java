/*
 * External-storage paths fixed when the class loads: the app's root folder and, under it, the
 * camera folder where cropped photos are saved.
 */
package com.ixlelin.uu.common.util;

import android.os.Environment;

/**
 * 应用在外部存储上的文件夹; 本地照片以路径中的 "UU" 区分
 */
public class CacheFileUtil {
    public static String rootPath = Environment.getExternalStorageDirectory().getPath() + "/UU/";
    /**
     * 拍照和裁剪后的照片
     */
    public static String carmePaht = rootPath + "camera/";
}
