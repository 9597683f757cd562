/*
 * Immutable holder for a single int last-month activity count, fixed at construction and exposed
 * only through its getter.
 */
package jp.co.cymefen.domain.entity.response;

public final class LandmarkLastMonthActivityCountResponse {

    private final int lastMonthActivityCount;

    public LandmarkLastMonthActivityCountResponse(int lastMonthActivityCount) {
        this.lastMonthActivityCount = lastMonthActivityCount;
    }

    public final int getLastMonthActivityCount() {
        return this.lastMonthActivityCount;
    }
}
