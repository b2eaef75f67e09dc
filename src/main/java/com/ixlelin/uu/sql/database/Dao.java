/*
 * Contract for keeping RoadItem footprints in a database, inserted one at a time and queried or
 * cleared per user id.
 */
package com.ixlelin.uu.sql.database;

import java.util.List;

/**
 * 路线草稿的数据库操作
 */
public interface Dao {
    void creat();

    void RoadIteminsert(Object object);

    List<RoadItem> Roaditemquery(String userid);

    void clear(String userid);

    void drop();
}
