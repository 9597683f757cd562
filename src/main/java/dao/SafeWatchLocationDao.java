package dao;

import app.db2.SafeWatchLocation2;

import java.util.List;

/**
 * The safe-watch locations (DB_SAFE_WATCH_LOCATION) kept while an activity is recorded.
 */
public interface SafeWatchLocationDao {
    long insert(SafeWatchLocation2 location);

    List<SafeWatchLocation2> getAll();

    void deleteAll();
}
