/*
 * Declares storage for DbMemoMarker rows: insert and update of single markers, lookup by map, by
 * remote id or by categories within a latitude/longitude box, and deletion by map or by map plus
 * remote ids.
 */
package app.db.dao;

import app.db2.DbMemoMarker;

import java.util.List;

public interface MemoMarkerDao {
	void deleteByMapIdAndRemoteIds(long mapId, List<Long> remoteIds);

	long insertMarker(DbMemoMarker marker);

	void deleteByMapId(long mapId);

	List<DbMemoMarker> getByMapId(long mapId);

	DbMemoMarker getByRemoteId(long remoteId);

	void updateMarker(DbMemoMarker marker);

	List<DbMemoMarker> getByCategoriesInBounds(long mapId, String[] categories, double minLatitude, double maxLatitude, double minLongitude, double maxLongitude);
}
