/*
 * Static state shared by the route editing screens: the title, the day count, the footprint list,
 * the index of the footprint being edited and the last edited address.
 */
package com.ixlelin.uu.entity;

import com.ixlelin.uu.sql.database.RoadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在编辑的路线
 */
public class Util {
    public static String roadlineTitle = "";
    public static String roadlineDays = "";
    /**
     * 路线的足迹
     */
    public static List<RoadItem> routeMarkLs = new ArrayList<RoadItem>();
    /**
     * 正在编辑的足迹在 routeMarkLs 中的位置
     */
    public static int itemLocation = 0;
    public static String address = "";
}
