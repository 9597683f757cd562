/*
 * Stand-in for Firebase Performance Monitoring's OkHttp hook (firebase-perf is not served; a
 * monitoring service is not rebuilt): the call is enqueued with its callback, and nothing is
 * recorded.
 */
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
