/*
 * Declares insert, update, lookup and deletion of DbLocalMemo rows, keyed by memo id, remote id or
 * activity id.
 */
package app.db.dao;

import app.db2.DbLocalMemo;

import java.util.List;

public interface LocalMemoDao {
    long insert(DbLocalMemo memo);

    void update(DbLocalMemo memo);

    DbLocalMemo getById(long memoId);

    List getListByRemoteId(long remoteId);

    void deleteById(long memoId);

    List getListByActivityId(long activityId);

    void deleteByActivityId(long activityId);

}
