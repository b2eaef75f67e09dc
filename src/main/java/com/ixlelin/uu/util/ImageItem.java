/*
 * Holds one photo path; PictureAdapter loads paths starting with "images" from the server.
 */
package com.ixlelin.uu.util;

/**
 * 一张照片: 服务器上的 images/... 或本地文件的路径
 */
public class ImageItem {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
