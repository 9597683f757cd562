package app.db.dao;

import app.db2.DbBadgeRegion;

import java.util.List;

/**
 * The badge regions and whether each is checked in the badge filter (DB_BADGE_REGION).
 */
public interface BadgeRegionDao {
    List<DbBadgeRegion> getAll();

    int getCount(boolean isChecked);

    void updateIsChecked(long id, boolean isChecked);

    /**
     * Deletes every region whose id is not among ids.
     */
    void deleteByExceptIds(List<Long> ids);

    /**
     * A region already stored under the same id is replaced.
     */
    void insertAll(List<DbBadgeRegion> regions);
}
