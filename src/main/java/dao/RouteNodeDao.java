/*
 * Declares bulk insert, id lookup and deletion by id or of all rows for DbPlanTrack.
 */
package dao;

import app.db2.DbPlanTrack;

import java.util.List;

public interface RouteNodeDao {
    void insert(List<DbPlanTrack> tracks);

    DbPlanTrack getById(long id);

    void deleteAll();

    void deleteById(long id);
}
