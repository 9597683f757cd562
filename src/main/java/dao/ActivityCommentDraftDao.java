/*
 * Declares per-activity lookup and removal of DbActivityCommentDraft rows, plus oldest-first
 * deletion, insert and a row count.
 */
package dao;

import app.db2.DbActivityCommentDraft;

public interface ActivityCommentDraftDao {
    DbActivityCommentDraft getByActivityId(long activityId);

    void deleteByActivityId(long activityId);

    void deleteOldest();

    void insert(DbActivityCommentDraft draft);

    int getCount();
}
