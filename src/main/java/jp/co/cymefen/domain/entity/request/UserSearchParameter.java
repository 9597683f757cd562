/*
 * Extends SearchParameter with a mutable page index and a count of active filters in which only
 * the free text counts.
 */
package jp.co.cymefen.domain.entity.request;

import java.io.Serializable;

public final class UserSearchParameter extends SearchParameter implements Serializable {
    public static final int $stable = 8;
    private int pageIndex;

    /**
     * Gives 1 only when includeText is true and the inherited text is non-empty, else 0.
     */
    public final int getFilterCount(boolean includeText) {
        return (!includeText || getText().length() <= 0) ? 0 : 1;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "text: " + getText();
    }
}
