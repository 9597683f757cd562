/*
 * Lists the search modes, each with a fixed integer position numbered 0 through 6 in declaration
 * order.
 */
package jp.co.cymefen.presentation.model;

public enum SearchMode {
    ACTIVITY(0),
    JOURNAL(1),
    MOUNTAIN(2),
    MAP(3),
    USER(4),
    OFFICIAL(5),
    COMMUNITY(6);

    /**
     * Stored explicitly rather than taken from ordinal(), so reordering the constants keeps
     * positions; OFFICIAL stays 5.
     */
    private final int position;

    SearchMode(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }
}
