/*
 * Maps the device's Build.MODEL string to a brand name by exact membership in four fixed model
 * lists, each tied to one brand string and checked in order.
 */
package jp.co.cymefen.util;

import android.os.Build;

import kotlin.collections.CollectionsKt;

public final class DeviceBrand {
    public static final DeviceBrand instance = new DeviceBrand();

    private DeviceBrand() {
    }

    public final String getBrand() {
        String model = Build.MODEL;
        if (CollectionsKt.listOf(new String[]{"SC-02K", "SC-03L", "SC-51A", "SC-51B", "SC-56B", "SC-41A", "SC-53B", "SC-53C"}).contains(model)) {
            return "Galaxy";
        }
        if (CollectionsKt.listOf(new String[]{"CPH1983", "CPH2013", "A002OP", "A101OP", "CPH2199", "CPH1851", "CPH1943", "CPH2353", "OPG02", "CPH2099"}).contains(model)) {
            return "OPPO";
        }
        // Matches are exact and case-sensitive, so a model found in none of the lists, even one
        // with an extra suffix, yields null.
        return CollectionsKt.listOf(new String[]{"SH-M12", "SH-RM12", "SH-M15", "A003SH", "SHG03", "SH-53A", "SH-54B"}).contains(model) ? "AQUOS" : CollectionsKt.listOf(new String[]{"SO-52B", "SO-52C", "SO-53B"}).contains(model) ? "Xperia" : null;
    }
}
