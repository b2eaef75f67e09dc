/*
 * One footprint of a route: an id, the owning user, a place label, a time and an image. Only the
 * place label can change after construction, which is how a footprint stored in Util.routeMarkLs
 * gets relabelled.
 */
package com.ixlelin.uu.sql.database;

/**
 * 路线的一个足迹
 */
public class RoadItem {
    private int id;
    private String userId;
    private String describeArea;
    private String describeTime;
    private String describeImage;

    /**
     * Leaves every field null or 0.
     */
    public RoadItem() {
    }

    public RoadItem(int id, String userId, String describeArea, String describeTime, String describeImage) {
        this.id = id;
        this.userId = userId;
        this.describeArea = describeArea;
        this.describeTime = describeTime;
        this.describeImage = describeImage;
    }

    public String getUserId() {
        return userId;
    }

    public String getDescribeArea() {
        return describeArea;
    }

    public void setDescribeArea(String describeArea) {
        this.describeArea = describeArea;
    }

    public String getDescribeTime() {
        return describeTime;
    }

    public String getDescribeImage() {
        return describeImage;
    }
}
