/*
 * Wraps one integer amount in a nested PointProviding object, so the amount sits one level down
 * inside the pointProviding field rather than at the top.
 */
package jp.co.cymefen.domain.entity.request;

public final class ClapPost {
    public static final int $stable = 0;

    private final PointProviding pointProviding;

    public static final class PointProviding {
        public static final int $stable = 0;
        private final int amount;

        public PointProviding(int amount) {
            this.amount = amount;
        }

        public final int getAmount() {
            return this.amount;
        }
    }

    /**
     * Builds the nested object at once; the amount is not checked, so zero or negative values pass
     * through unchanged.
     */
    public ClapPost(int amount) {
        this.pointProviding = new PointProviding(amount);
    }

    public static void getPointProviding$annotations() {
    }

    public final PointProviding getPointProviding() {
        return this.pointProviding;
    }
}
