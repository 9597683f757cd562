/*
 * Declares find, insert, update and delete calls for DbActivity records, keyed by a long id.
 */
package app.db.dao;

import app.db2.DbActivity;

import java.util.List;

public interface ActivityDao {

    List<DbActivity> findSavedNotUploaded();

    DbActivity findById(long id);

    long insert(DbActivity activity);

    void update(DbActivity activity);

    void delete(long id);

}
