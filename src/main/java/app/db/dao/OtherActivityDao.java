package app.db.dao;

import app.db2.DbOtherTrack;

import java.util.List;

/**
 * The track points of other users' activities (DB_OTHER_TRACK), keyed by the remote id of their
 * activity.
 */
public interface OtherActivityDao {
    void insertAll(List<DbOtherTrack> points);

    List<DbOtherTrack> getByRemoteId(long remoteId);

    void deleteByRemoteId(long remoteId);
}
