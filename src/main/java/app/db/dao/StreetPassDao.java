package app.db.dao;

import app.db2.StreetPass;

import java.util.List;

/**
 * The users passed by during an activity (DB_STREET_PASS).
 */
public interface StreetPassDao {
    void insert(StreetPass streetPass);

    List<StreetPass> getByActivityId(long dbActivityId);

    void deleteAll();
}
