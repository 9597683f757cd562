package app.db.dao;

import app.db2.DbLandmarkMap;

import java.util.List;

/**
 * Access to the DB_LANDMARK_CYMEFEN link rows that connect landmarks to a map and a layer.
 */
public interface LandmarkMapDao {
   void insertAll(List<DbLandmarkMap> items);

   void deleteByMapId(long mapId);

   List getLandmarksByMapId(long mapId);

   void deleteByMapIdAndLayerId(long mapId, long layerId);

   /**
    * The mask in DefaultImpls can make baseLayerId optional for callers.
    */
   void deleteByMapIdAndBaseLayerId(long mapId, long baseLayerId);

   abstract class DefaultImpls {
      // Falls back to base layer 35 when bit 2 of the mask marks baseLayerId as omitted.
      public static void deleteByMapIdAndBaseLayerId$default(LandmarkMapDao dao, long mapId, long baseLayerId, int mask, Object handler) {
         if (handler != null) {
            // A non-null handler is always rejected. Only the plain static path applies the
            // default.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteByMapIdAndBaseLayerId");
         } else {
            if ((mask & 2) != 0) {
               baseLayerId = 35L;
            }

            // When bit 2 is clear, the caller's baseLayerId is passed through unchanged.
            dao.deleteByMapIdAndBaseLayerId(mapId, baseLayerId);
         }
      }
   }
}
