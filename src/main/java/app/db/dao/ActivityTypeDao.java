package app.db.dao;

import app.db2.DbActivityType;

import java.util.List;

/**
 * The activity types (DB_ACTIVITY_TYPE) that the server sends, replaced as a whole on each sync.
 */
public interface ActivityTypeDao {
    List<DbActivityType> getAll();

    /**
     * Returns null when no row has the activity type id.
     */
    DbActivityType getByActivityTypeId(long activityTypeId);

    void insertAll(List<DbActivityType> activityTypes);

    void deleteAll();
}
