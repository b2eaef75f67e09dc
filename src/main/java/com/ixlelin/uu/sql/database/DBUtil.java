/*
 * Supplies a SQLiteDatabase handle on the private file road.db through a stored Context.
 */
package com.ixlelin.uu.sql.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBUtil {
    private Context mContext;
    public DBUtil(Context mContext){
        this.mContext=mContext;
    }
    /**
     * 获得数据库的实例
     */
    public SQLiteDatabase getDB(){
        // Every call opens a new handle, and the file is created on first use.
        SQLiteDatabase database=mContext.openOrCreateDatabase("road.db", Context.MODE_PRIVATE, null);
        return database;
    }
}
