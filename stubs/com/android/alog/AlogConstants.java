/*
 * Stand-in for the ALOG SDK's constants (see AlogLogger).
 */
package com.android.alog;

final class AlogConstants {

    private AlogConstants() {
    }

    /** The provider's paths: agreement/get reads the agreement, agreement/set accepts it, any other word withdraws it. */
    static final String KEY_AGREEMENT_PATH = "agreement";
    static final String GET_ACTION = "get";
    static final String SET_ACTION = "set";

    static final int RESULT_SUCCESS = 0;
    static final int RESULT_FAILURE = -1;

    /** The provider's debug paths and the unencrypted store are for the SDK's own debug builds. */
    static final boolean DEBUG_MODE = false;
    static final boolean SKIP_DECRYPT = false;

    static final String ACTION_ENABLE = "com.android.alog.ENABLE";

    /** Offsets of each job's id from the parameter's job id. */
    static final int JOB_ID_AUTO_LOG = 1;
    static final int JOB_ID_MOBILE_DATA = 2;
    static final int JOB_ID_REQUEST = 3;
}
