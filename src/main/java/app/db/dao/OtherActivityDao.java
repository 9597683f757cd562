package app.db.dao;

import app.db2.DbOtherActivity;

import java.util.List;

/**
 * Data-access operations for other activity rows, keyed by their remote id.
 */
public interface OtherActivityDao {
    void insertAll(List<DbOtherActivity> activities);

    List<DbOtherActivity> getByRemoteId(long remoteId);

    void deleteByRemoteId(long remoteId);
}
