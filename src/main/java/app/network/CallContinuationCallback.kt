package app.network

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resumeWithException

/**
 * [Call.await] のコールバック: 応答または失敗を待っているコルーチンに渡し、コルーチンがキャンセルされたら
 * Call もキャンセルする。
 */
internal class CallContinuationCallback(
  private val call: Call,
  private val continuation: CancellableContinuation<Response>,
) : Callback, (Throwable?) -> Unit {
  override fun onResponse(call: Call, response: Response) {
    // A response that comes after the coroutine was cancelled is closed, as nobody reads it.
    continuation.resume(response) { response.close() }
  }

  override fun onFailure(call: Call, e: IOException) {
    // The failure of a call cancelled with its coroutine is no news to it.
    if (!continuation.isCancelled) continuation.resumeWithException(e)
  }

  override fun invoke(cause: Throwable?) {
    call.cancel()
  }
}
