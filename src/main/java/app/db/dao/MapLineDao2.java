package app.db.dao;

import app.db2.DbMapLine;

import java.util.List;

/**
 * Storage operations for DbMapLine items, including a count and a limited recent query.
 */
public interface MapLineDao2 {

    void insert(List<DbMapLine> items);

    void update(List<DbMapLine> items);

    void deleteAll();

    void deleteById(long id);

    List<DbMapLine> getRecent(int limit);

    int getCount();
}
