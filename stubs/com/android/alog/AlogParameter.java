/*
 * Stand-in for the ALOG SDK's collection parameters (see AlogLogger).
 */
package com.android.alog;

/** How and how often logs are collected; the loader reads them from the intent or the store. */
final class AlogParameter {
    /** 1 while collection is on. */
    int alogState;
    int autoIntervalSeconds;
    /** The first of the ids that this SDK's jobs take. */
    int jobId;
    /** The most fixes of another app, not from the GPS, that are collected. */
    int nonGpsCount;
    /** In mode 1 the failure counts are reset after each collection that stays under both limits. */
    int enableMode;
    int countLimitOne;
    int countLimitTwo;
}
