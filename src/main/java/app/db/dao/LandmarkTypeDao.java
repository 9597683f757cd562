/*
 * Declares reads, single and batch inserts, and a full clear for landmark type rows.
 */
package app.db.dao;

import app.db2.DbLandmarkType;

import java.util.List;

public interface LandmarkTypeDao {
  List<DbLandmarkType> getAll();

  void insertAll(List<DbLandmarkType> data);

  void deleteAll();

  DbLandmarkType getById(long dbLayerTypeId);

  void insert(DbLandmarkType data);
}
