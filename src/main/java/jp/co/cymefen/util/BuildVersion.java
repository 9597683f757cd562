/*
 * Compares the device SDK level from Build.VERSION.SDK_INT with a given level, inclusive, so
 * isAtLeastSdk(31) is true on level 31 itself.
 */
package jp.co.cymefen.util;

import android.os.Build;

public final class BuildVersion {
    public static final BuildVersion instance = new BuildVersion();

    private BuildVersion() {
    }

    private final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public final boolean isAtLeastSdk(int sdkVersion) {
        return getSdkVersion() >= sdkVersion;
    }
}
