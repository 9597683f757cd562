/*
 * Declares bulk insert, per-map and per-layer lookup, and deletion of DbMapLabel rows, plus static
 * helpers that supply a default base layer id.
 */
package app.db.dao;

import app.db2.DbMapLabel;

import java.util.List;

public interface MapLayerDao {
    void insertAll(List<DbMapLabel> entities);

    void deleteByMapId(long dbCymefenId);

    List getListByMapIdAndLayerId(long mapId, long layerId);

    void deleteByMapIdAndLayerId(long mapId, long layerId);

    List getListByMapIdAndBaseLayerId(long cymefenId, long dbLayerId);

    void deleteByMapIdAndBaseLayerId(long mapId, long layerId);

    // Default-argument helpers: when bit 2 of the mask is set, the base layer id defaults to 35.
    public abstract static class DefaultImpls {
        /**
         * handler must be null, otherwise this throws. With mBaseLayerId 7, a mask of 2 or 3
         * queries base layer 35, and a mask of 0 or 1 queries 7.
         */
        public static List getListByMapIdAndBaseLayerId(MapLayerDao mapDao, final long mapId, final long mBaseLayerId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getListByMapIdAndBaseLayerId");
            }
            return mapDao.getListByMapIdAndBaseLayerId(mapId, (mask & 2) != 0 ? 35L : mBaseLayerId);
        }

        /**
         * Applies the same default rule to deletion: mask 2 with mBaseLayerId 7 deletes under base
         * layer 35, while mask 0 deletes under 7.
         */
        public static void deleteByMapIdAndBaseLayerId(MapLayerDao mapDao, final long mapId, final long mBaseLayerId, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteByMapIdAndBaseLayerId");
            }
            mapDao.deleteByMapIdAndBaseLayerId(mapId, (mask & 2) != 0 ? 35L : mBaseLayerId);
        }
    }
}
