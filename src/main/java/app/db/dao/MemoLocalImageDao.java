/*
 * Declares storage for DbMemoLocalImage rows: batch insert, lookup by memo id, lookup of a memo's
 * rows outside a kept id list, and deletion by map id or memo id.
 */
package app.db.dao;

import app.db2.DbMemoLocalImage;

import java.util.List;

public interface MemoLocalImageDao {
    void insertLocalImages(List<DbMemoLocalImage> images);

    List<DbMemoLocalImage> getLocalImagesByMemoId(long dbMemoId);

    void deleteByMapId(long mapId);

    List<DbMemoLocalImage> getByMemoIdExcluding(long memoId, List<Long> idsToKeep);

    void deleteByMemoId(long memoId);
}
