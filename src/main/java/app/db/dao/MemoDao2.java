/*
 * Declares storage operations for DbModelCourse records: a batch insert, a list lookup, a single
 * lookup and a delete, each keyed by a long.
 */
package app.db.dao;

import app.db2.DbModelCourse;

import java.util.List;

public interface MemoDao2 {

	void insertMemos(List<DbModelCourse>
								 memos);

	List<DbModelCourse> getMemosByMapId(
			long mapId);

	void deleteMemoById(long mapId);

	DbModelCourse getMemoById(long mapId);
}
