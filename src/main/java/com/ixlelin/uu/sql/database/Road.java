/*
 * Holds one route record as a mutable bean: an id, a user id and text fields for background, goal
 * area, days, title and price. UserDao reads the getters to fill an insert, where the id is left
 * to the database. When reading, UserDao builds the object back from the road table's columns.
 * Every value except the id is kept as a string, including days and price.
 */
package com.ixlelin.uu.sql.database;

public class Road {
    /**
     * Matches the road table's autoincrement id column. It stays 0 on instances built without it.
     */
    private int rId;
    private String UserId;
    private String roadlineBackground;
    private String roadlineGoalArea;
    private String roadlineDays;
    private String roadlineTitle;
    /**
     * Maps to the table column named price. It is null on objects from the constructors without a
     * price argument, while the table declares that column not null.
     */
    private String roadlinePrice;
    public String getRoadlinePrice() {
        return roadlinePrice;
    }

    public void setRoadlinePrice(String roadlinePrice) {
        this.roadlinePrice = roadlinePrice;
    }


    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getRoadlineBackground() {
        return roadlineBackground;
    }

    public void setRoadlineBackground(String roadlineBackground) {
        this.roadlineBackground = roadlineBackground;
    }

    public String getRoadlineGoalArea() {
        return roadlineGoalArea;
    }

    public void setRoadlineGoalArea(String roadlineGoalArea) {
        this.roadlineGoalArea = roadlineGoalArea;
    }

    public String getRoadlineDays() {
        return roadlineDays;
    }

    public void setRoadlineDays(String roadlineDays) {
        this.roadlineDays = roadlineDays;
    }

    public String getRoadlineTitle() {
        return roadlineTitle;
    }

    public void setRoadlineTitle(String roadlineTitle) {
        this.roadlineTitle = roadlineTitle;
    }

    /**
     * Leaves the price null, so UserDao.Roadinsert fails on this object unless setRoadlinePrice is
     * called first.
     */
    public Road(int rId, String userId, String roadlineBackground,
                String roadlineGoalArea, String roadlineDays,
                String roadlineTitle) {
        super();
        this.rId = rId;
        UserId = userId;
        this.roadlineBackground = roadlineBackground;
        this.roadlineGoalArea = roadlineGoalArea;
        this.roadlineDays = roadlineDays;
        this.roadlineTitle = roadlineTitle;
    }

    /**
     * Sets neither id nor price, so rId stays 0 and the price stays null.
     */
    public Road(String userId, String roadlineBackground,
                String roadlineGoalArea, String roadlineDays,
                String roadlineTitle) {
        super();
        UserId = userId;
        this.roadlineBackground = roadlineBackground;
        this.roadlineGoalArea = roadlineGoalArea;
        this.roadlineDays = roadlineDays;
        this.roadlineTitle = roadlineTitle;
    }

    /**
     * Full form that UserDao.Roadquery uses to rebuild a row it has read.
     */
    public Road(int rId, String userId, String roadlineBackground,
                String roadlineGoalArea, String roadlineDays,
                String roadlineTitle,String roadlinePrice) {
        super();
        this.rId = rId;
        UserId = userId;
        this.roadlineBackground = roadlineBackground;
        this.roadlineGoalArea = roadlineGoalArea;
        this.roadlineDays = roadlineDays;
        this.roadlineTitle = roadlineTitle;
        this.roadlinePrice = roadlinePrice;
    }

    /**
     * Form for new records: the id is omitted because the table assigns it on insert.
     */
    public Road(String userId, String roadlineBackground,
                String roadlineGoalArea, String roadlineDays,
                String roadlineTitle, String roadlinePrice) {
        super();
        UserId = userId;
        this.roadlineBackground = roadlineBackground;
        this.roadlineGoalArea = roadlineGoalArea;
        this.roadlineDays = roadlineDays;
        this.roadlineTitle = roadlineTitle;
        this.roadlinePrice = roadlinePrice;
    }

    /**
     * Empty bean. UserDao.Roadquery returns one of these when no row matches.
     */
    public Road() {
        super();
    }


}
