package app.db.dao;

import app.db2.DbArrivedFreehandPoint;

import java.util.List;

/**
 * The freehand points reached while following a plan (DB_ARRIVED_FREEHAND_POINT).
 */
public interface ActivityCacheDao {
    void insert(DbArrivedFreehandPoint point);

    List<DbArrivedFreehandPoint> getAll();

    void deleteAll();
}
