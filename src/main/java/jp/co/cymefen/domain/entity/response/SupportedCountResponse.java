/*
 * Holds a single integer supported count, fixed at construction and read back through one getter,
 * with no check on its range.
 */
package jp.co.cymefen.domain.entity.response;

public final class SupportedCountResponse {
    public static final int $stable = 0;
    private final int supportedCount;

    public SupportedCountResponse(int supportedCount) {
        this.supportedCount = supportedCount;
    }

    public final int getSupportedCount() {
        return this.supportedCount;
    }
}
