/*
 * Robolectric tests of UserDao over the database that DBUtil opens. They read a road and its items
 * back field by field and check that deletes are per user. Setup creates the tables with creat()
 * and then inserts one road and two items for each of u1 and u2. That way every test can check
 * that changing one user leaves the other whole.
 */
package com.ixlelin.uu.sql.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {
    private UserDao dao;

    @Before
    public void open() {
        dao = new UserDao(new DBUtil(RuntimeEnvironment.getApplication()).getDB());
        // The tables are created before any insert.
        dao.creat();
        for (String user : new String[]{"u1", "u2"}) {
            dao.Roadinsert(new Road(user, "bg-" + user + ".png", "Lijiang", "3", "Old town " + user, "120"));
            dao.RoadIteminsert(new RoadItem(0, user, "Square", "9:00", "a.png"));
            dao.RoadIteminsert(new RoadItem(0, user, "Lake", "14:00", "b.png"));
        }
    }

    @Test
    public void aRoadAndItsItemsAreReadBackWhole() {
        Road road = dao.Roadquery("u1");
        assertEquals("u1", road.getUserId());
        assertEquals("bg-u1.png", road.getRoadlineBackground());
        assertEquals("Lijiang", road.getRoadlineGoalArea());
        assertEquals("3", road.getRoadlineDays());
        assertEquals("Old town u1", road.getRoadlineTitle());
        assertEquals("120", road.getRoadlinePrice());
        List<RoadItem> items = dao.Roaditemquery("u1");
        assertEquals(2, items.size());
        // Items come back in insert order, so index 1 is the 14:00 Lake item.
        RoadItem lake = items.get(1);
        assertEquals("u1", lake.getUserId());
        assertEquals("Lake", lake.getDescribeArea());
        assertEquals("14:00", lake.getDescribeTime());
        assertEquals("b.png", lake.getDescribeImage());
    }

    @Test
    public void deleteAndClearTouchOnlyThatUser() {
        dao.Roaddelete("u1");
        dao.Roaditemdelete("u1");
        // A missing road comes back as a Road whose fields are null, not as null itself.
        assertNull(dao.Roadquery("u1").getUserId());
        assertEquals(0, dao.Roaditemquery("u1").size());
        assertEquals("Old town u2", dao.Roadquery("u2").getRoadlineTitle());
        assertEquals(2, dao.Roaditemquery("u2").size());

        // An item is added again after the delete, so clear has something of u1's to remove.
        dao.RoadIteminsert(new RoadItem(0, "u1", "Pier", "8:00", "c.png"));
        dao.clear("u1");
        assertEquals(0, dao.Roaditemquery("u1").size());
        assertEquals(2, dao.Roaditemquery("u2").size());
        // clear also empties the user's road, as the last check shows for u2.
        dao.clear("u2");
        assertNull(dao.Roadquery("u2").getUserId());
    }
}
