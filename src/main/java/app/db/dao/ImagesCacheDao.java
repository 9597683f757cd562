package app.db.dao;

import app.db2.DbImagesCache;

/**
 * Image lists too large for an intent, cached under an id (DB_IMAGES_CACHE).
 */
public interface ImagesCacheDao {
    /**
     * Returns the id that SQLite assigned.
     */
    long insert(DbImagesCache imagesCache);

    /**
     * Returns null when no row has the id.
     */
    DbImagesCache getById(long id);
}
