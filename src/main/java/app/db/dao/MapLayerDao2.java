package app.db.dao;

import app.db2.DbLandmark;

import java.util.List;

/**
 * The landmarks (DB_LANDMARK), read alone or through their links to a map and layer.
 */
public interface MapLayerDao2 {
    void insert(List<DbLandmark> landmarks);

    DbLandmark getById(long id);

    List<DbLandmark> getListByIdRange(long mapId, long layerId);

    List<DbLandmark> getListByMapIdAndBaseLayerId(long mapId, long layerId);

    void delete(List<DbLandmark> landmarks);

    List<DbLandmark> getAllBaseLayers();

    List<DbLandmark> getAllMapLayers();
}
