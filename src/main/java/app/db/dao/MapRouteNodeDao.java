package app.db.dao;

import app.db2.DbMemo;

import java.util.List;

/**
 * Despite its name, every method here takes or returns DbMemo.
 */
public interface MapRouteNodeDao {
    List<DbMemo> getListByMapId(long mapId);

    List<DbMemo> getListByLayerId(long layerId);

    DbMemo findById(long id);

    DbMemo findByKey(long key);

    long insert(DbMemo dbMemo);

    void delete(DbMemo dbMemo);

    void deleteByMapId(long mapId);

    void deleteByRemoteIds(long mapId, List<Long> remoteIds);

    /**
     * The memos of the map whose remote ids are among keys.
     */
    List<DbMemo> getList(long mapId, List<Long> keys);
}
