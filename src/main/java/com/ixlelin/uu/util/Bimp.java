/*
 * Static list of the photos being edited, shared between screens.
 */
package com.ixlelin.uu.util;

import java.util.ArrayList;

public class Bimp {
    /**
     * 正在编辑的照片
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
