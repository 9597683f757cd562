/*
 * Declares inserting Track2 points, deleting them by activity id, and reading them by activity,
 * user or type id, from a start id, or as a page before or after.
 */
package app.db.dao;

import app.db2.Track2;

import java.util.List;

/**
 * The recorded track points (DB_TRACK) of an activity.
 */
public interface ActivityRecordDao {
    void insert(Track2 track);

    void deleteByActivityId(long activityId);

    List<Track2> getByActivityId(long activity);

    List<Track2> getByUserId(long activity);

    List<Track2> getByTypeId(long activity);

    List<Track2> getBetween(long activity, long startId);

    List<Track2> getPageBefore(long activity, int pageSize);

    List<Track2> getPageAfter(long activity, int pageSize);
}
