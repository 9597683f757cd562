/*
 * Declares bulk insert, inclusive arrival-time range lookup and full deletion of DbRestPoint rows.
 */
package dao;

import app.db2.DbRestPoint;

import java.util.Date;
import java.util.List;

public interface ArrivedLandmarkDao {
    void insert(List<DbRestPoint> restPoints);

    List<DbRestPoint> getByArrivedTimeRange(Date startDate, Date endDate);

    void deleteAll();
}
