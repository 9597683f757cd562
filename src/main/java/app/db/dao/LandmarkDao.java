package app.db.dao;

import app.db2.DbArrivedLandmark;

import java.util.List;

/**
 * The landmarks reached while following a plan (DB_ARRIVED_LANDMARK).
 */
public interface LandmarkDao {
    void insert(DbArrivedLandmark arrivedLandmark);

    List<DbArrivedLandmark> getAll();

    /**
     * The latest arrivals first, at most limit of them.
     */
    List<DbArrivedLandmark> getDescLimit(int limit);

    void deleteAll();
}
