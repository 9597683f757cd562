/*
 * Stand-in for the ALOG SDK's log recorder (see AlogLogger).
 */
package com.android.alog;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Writes logs, encrypted, into AlogDatabase. An out-of-service record reads
 * "reason,time,serviceState,mobileData" (mobileData 1 or 0).
 */
final class AlogRecorder {

    private static final AtomicInteger sequence = new AtomicInteger();

    private AlogRecorder() {
    }

    static final class OutOfServiceState {
        int reason;
        long time;
    }

    static final class CellInfoState {
        int serviceState;
    }

    static final class DataStateHolder {
        boolean mobileData;
    }

    static String format(int reason, long time, int serviceState, boolean mobileData) {
        return reason + "," + time + "," + serviceState + "," + (mobileData ? 1 : 0);
    }

    static boolean parse(String data, OutOfServiceState outOfService, CellInfoState cellInfo, DataStateHolder dataState) {
        if (data == null) {
            return false;
        }
        String[] fields = data.split(",");
        if (fields.length != 4) {
            return false;
        }
        try {
            outOfService.reason = Integer.parseInt(fields[0]);
            outOfService.time = Long.parseLong(fields[1]);
            cellInfo.serviceState = Integer.parseInt(fields[2]);
            dataState.mobileData = "1".equals(fields[3]);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static boolean write(Context context, String text) {
        byte[] encrypted = AlogCipher.encryptBytes(text.getBytes(StandardCharsets.UTF_8), key(), new byte[16]);
        if (encrypted == null) {
            return false;
        }
        String alogId = System.currentTimeMillis() + "-" + sequence.incrementAndGet();
        return AlogDatabase.insert(context, alogId, encrypted);
    }

    private static byte[] key() {
        try {
            return MessageDigest.getInstance("MD5").digest("YOUR_DECRYPT_PASSPHRASE".getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
