package app.db.dao;

import db2.MapLine2;

import java.util.List;

/**
 * Storage operations for MapLine2 items, including a count and a limited recent query.
 */
public interface MapLineDao2 {

    void insert(List<MapLine2> items);

    void update(List<MapLine2> items);

    void deleteAll();

    void deleteById(long id);

    List<MapLine2> getRecent(int limit);

    int getCount();
}
