package app.db.dao;

import app.db2.DbActivityImagesPutCache;

/**
 * The activity-images request being edited, kept across a saved instance state
 * (DB_ACTIVITY_IMAGES_PUT_CACHE).
 */
public interface ActivityImagesPutCacheDao {
    /**
     * Returns the id that SQLite assigned.
     */
    long insert(DbActivityImagesPutCache cache);

    /**
     * Returns null when no row has the id.
     */
    DbActivityImagesPutCache getById(long id);

    void deleteAll();
}
