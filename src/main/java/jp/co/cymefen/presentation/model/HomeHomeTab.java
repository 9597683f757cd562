package jp.co.cymefen.presentation.model;

import N5.N_2;

import t6.a_2;
import t6.b_2;

/**
 * Eight home tabs, each pairing a string value with an int title resource id read from N_2.
 */
public enum HomeHomeTab {
    Home("home", N_2.l8),
    Timeline("timeline", N_2.Xm),
    Store("store", N_2.gl),
    Insurance("insurance", N_2.z8),
    Premium("premium", N_2.jh),
    Rental("rental", N_2.Di),
    Travel("travel", N_2.sn),
    Furusato("furusato", N_2.B7);

    private static final a_2 $ENTRIES = b_2.a(values());
    private final int titleResId;
    /**
     * Differs from name() only in case, for example Timeline holds "timeline" and Furusato holds
     * "furusato".
     */
    private final String value;

    /**
     * The arguments come in the order value then titleResId, the reverse of the field
     * declarations.
     */
    HomeHomeTab(String value, int titleResId) {
        this.value = value;
        this.titleResId = titleResId;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final String getValue() {
        return value;
    }
}
