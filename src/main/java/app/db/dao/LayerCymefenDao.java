package app.db.dao;

import app.db2.DbLayerMap;

import java.util.List;

/**
 * Persists which layers belong to which map and whether each is displayed, backed by the
 * DB_LAYER_CYMEFEN table.
 */
public interface LayerCymefenDao {
    void insertAll(List entities);

    DbLayerMap getByMapIdAndBaseLayerId(long cymefenId, long dbLayerId);

    void deleteByMapId(long dbCymefenId);

    List getListByMapId(long dbCymefenId);

    void update(DbLayerMap entity);

}
