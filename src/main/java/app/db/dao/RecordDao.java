/*
 * Declares listing, lookup by id, insert and update of DbMap records.
 */
package app.db.dao;

import app.db2.DbMap;

import java.util.List;

public interface RecordDao {
    List getAll();

    List getAllEntries();

    DbMap getById(long mRecordId);

    void insert(DbMap entity);

    void update(DbMap entity);

}
