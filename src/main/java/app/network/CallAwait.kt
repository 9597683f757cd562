package app.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

/**
 * OkHttp の [okhttp3.Call] をコルーチンで `await` する拡張関数。
 *
 * `FirebasePerfOkHttpClient.enqueue` で非同期に送信し、[suspendCancellableCoroutine] でレスポンスを待つ。
 * コルーチンのキャンセルはコールバックに通知される。
 *
 * @see CallContinuationCallback
 */
internal suspend fun Call.await(): Response =
  suspendCancellableCoroutine { cont ->
    val callback = CallContinuationCallback(this, cont)
    // Sent through FirebasePerfOkHttpClient so Firebase Performance Monitoring also records the
    // call.
    FirebasePerfOkHttpClient.enqueue(this, callback)
    // Registered after enqueue, so coroutine cancellation is passed to the callback for the
    // already-queued call.
    cont.invokeOnCancellation(callback)
  }
