/*
 * Declares batch insert and lookup by id for layer rows.
 */
package app.db.dao;

import app.db2.DbLayer;

import java.util.List;

public interface LayerDao {
  void insertAll(List<DbLayer> data);

  DbLayer getById(long dbLayerId);
}
