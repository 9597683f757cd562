/*
 * Stand-in for the ALOG SDK's deletion callback (see AlogLogger).
 */
package com.android.alog;

import java.util.List;

/** Told when the collected logs have been deleted, with the ids of the deleted logs. */
interface AlogCallback {
    void onDelete(int alogState, List<String> deleteNumbers);
}
