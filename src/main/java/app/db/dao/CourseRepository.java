/*
 * Declares storage operations for DbOtherActivity courses: single and bulk saves, deletion by id,
 * and full, per-map and paged lookups.
 */
package app.db.dao;

import app.db2.DbOtherActivity;

import java.util.List;

public interface CourseRepository {
    void save(DbOtherActivity course);
    
    List getByMapId(long mapId);

    void delete(long id);

    List getPage(long mapId, int offset);
    
    List getAll();
    
    void saveAll(List<DbOtherActivity> courses);
}
