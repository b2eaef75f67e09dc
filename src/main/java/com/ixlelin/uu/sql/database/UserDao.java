/*
 * Runs all SQL for the road and roaditem tables on a SQLiteDatabase passed in by the caller. creat
 * must run first, because it creates both tables if they are missing. After that, the insert,
 * query and delete methods map Road and RoadItem objects to and from rows keyed by a user id.
 * clear removes one user's rows from both tables. SQL errors from execSQL are not caught here and
 * reach the caller.
 */
package com.ixlelin.uu.sql.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserDao implements Dao{
    private SQLiteDatabase db;
    public UserDao(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * 插入基本信息
     */
    public void Roadinsert(Object object) {
        // Throws ClassCastException for anything that is not a Road. Every column is not null, so
        // a null field makes execSQL throw, for example a price left unset by the shorter
        // constructors.
        Road r = (Road) object;
        db.execSQL("insert into road(userid,roadlineBackground,roadlineGoalArea,roadlineDays,roadlineTitle,price) values(?,?,?,?,?,?)",
                new Object[]{ r.getUserId(),r.getRoadlineBackground(), r.getRoadlineGoalArea(),
                        r.getRoadlineDays(),r.getRoadlineTitle(),r.getRoadlinePrice()});
    }

    /**
     * 查询基本信息
     *
     * @param userid
     * @return
     */
    public Road Roadquery(String userid) {
        Road r = new Road();
        // SQLite's LIKE ignores ASCII case, and any % or _ inside userid acts as a pattern rather
        // than a literal character.
        Cursor cursor = db.rawQuery("select * from road where userid like ?", new String[]{userid});
        // Each row overwrites r, so with several matches the last row the cursor returns wins.
        // With no match, the empty Road made above is returned, never null.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String userid1 = cursor.getString(cursor.getColumnIndex("userid"));
            String bg = cursor.getString(cursor.getColumnIndex("roadlineBackground"));
            String area = cursor.getString(cursor.getColumnIndex("roadlineGoalArea"));
            String days = cursor.getString(cursor.getColumnIndex("roadlineDays"));
            String title = cursor.getString(cursor.getColumnIndex("roadlineTitle"));
            String price = cursor.getString(cursor.getColumnIndex("price"));
            r = new Road(id, userid1, bg, area, days, title,price);
        }
        cursor.close();
        return r;
    }
    /**
     * 删除该用户的基本信息
     *
     * @param userid
     */
    public void Roaddelete(String userid) {
        db.execSQL("delete from road where userid like ?", new String[]{userid});
    }

    @Override
    public void RoadIteminsert(Object object) {
        RoadItem r = (RoadItem) object;
        // The id column autoincrements, so the RoadItem's own id is not written.
        db.execSQL("insert into roaditem(userid,describeArea,describeTime,describeImage) values(?,?,?,?)",
                new Object[]{ r.getUserId(),r.getDescribeArea(), r.getDescribeTime(),
                        r.getDescribeImage()});
    }

    @Override
    public List<RoadItem> Roaditemquery(String userid) {
        RoadItem r;
        List<RoadItem> list=new ArrayList<RoadItem>();
        // Unlike Roadquery, this collects every matching row, and an empty list means no match.
        Cursor cursor = db.rawQuery("select * from roaditem where userid like ?", new String[]{userid});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String userid1 = cursor.getString(cursor.getColumnIndex("userid"));
            String area = cursor.getString(cursor.getColumnIndex("describeArea"));
            String time = cursor.getString(cursor.getColumnIndex("describeTime"));
            String image = cursor.getString(cursor.getColumnIndex("describeImage"));
            r = new RoadItem(id, userid1, area, time, image);
            list.add(r);
        }
        cursor.close();
        return list;
    }

    public void Roaditemdelete(String userid) {
        db.execSQL("delete from roaditem where userid like ?", new String[]{userid});
    }
    @Override
    public void creat() {
        // Both statements use if not exists, so repeated calls keep the existing tables and rows.
        db.execSQL("create table if not exists roaditem(id integer primary key autoincrement,userid varchar(100) not null,describeArea varchar(200) not null,describeTime varchar(200) not null,describeImage varchar(200) not null);");
        db.execSQL("create table if not exists road(id integer primary key autoincrement,userid varchar(100) not null,roadlineBackground varchar(200) not null,roadlineGoalArea varchar(200) not null,roadlineDays varchar(200) not null,roadlineTitle varchar(200) not null,price varchar(200) not null);");
    }

    @Override
    public void clear(String userid) {
        // Runs the same deletes as Roaddelete and Roaditemdelete in sequence, with no transaction.
        // If the second fails, the road rows are already gone.
        db.execSQL("delete from road where userid like ?", new String[]{userid});
        db.execSQL("delete from roaditem where userid like ?", new String[]{userid});
    }

    @Override
    public void drop() {
        db.execSQL("drop table if exists fabu");
    }
}
