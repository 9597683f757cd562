/*
 * Declares the map line storage operations: a batch insert, a delete by map, and paired reads and
 * deletes by exact layer or by base layer. DefaultImpls lets a caller leave out baseLayerId and
 * get the fixed default instead.
 */
package app.db.dao;

import app.db2.DbMapLine;

import java.util.List;

public interface MapLineDao {
    void insert(List<DbMapLine> mapLines);

    void deleteByMapId(long mapId);

    List<DbMapLine> getListByMapIdAndLayerId(long mapId, long layerId);

    void deleteByMapIdAndLayerId(long mapId, long layerId);

    void deleteByMapIdAndBaseLayerId(long mapId, long baseLayerId /* = 35 */);

    List<DbMapLine> getListByMapIdAndBaseLayerId(long mapId, long baseLayerId /* = 35 */);

    // Default-argument helpers: bit 2 of the mask selects the default base layer id 35.
    abstract class DefaultImpls {
        public static void deleteByMapIdAndBaseLayerId$default(MapLineDao dao, long mapId, long baseLayerId, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteByMapIdAndBaseLayerId");
            }
            // A mask with the 2 bit set ignores the given baseLayerId and uses 35; a mask of 0
            // passes it through unchanged. Any non-null superCall throws before the DAO is
            // touched.
            dao.deleteByMapIdAndBaseLayerId(mapId, (mask & 2) != 0 ? 35L : baseLayerId);
        }

        public static List<DbMapLine> getListByMapIdAndBaseLayerId$default(MapLineDao dao, long mapId, long baseLayerId, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getListByMapIdAndBaseLayerId");
            }
            // Follows the same mask rule as the delete above, so a read and a delete that both
            // take the default target the same layer.
            return dao.getListByMapIdAndBaseLayerId(mapId, (mask & 2) != 0 ? 35L : baseLayerId);
        }
    }
}
