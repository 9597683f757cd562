/*
 * Declares bulk insert, lookup by map line id and orphan cleanup for Routing2 rows.
 */
package dao;

import app.db2.Routing2;

import java.util.List;

public interface TrackRepository {
    void insert(List<Routing2> routings);

    List<Routing2> getByMapLineId(long id);

    void deleteByNotInMapLine();

}
