/*
 * Lets Coil send network requests over OkHttp. Each request becomes an OkHttp Request, is awaited
 * in a coroutine, and its response is mapped back to Coil's model.
 */
package app.network

import coil3.network.NetworkClient
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import okhttp3.Call

/**
 * OkHttp の [Call.Factory] でリクエストを送信する [NetworkClient] 実装。
 *
 * @property callFactory リクエスト送信に使う Call.Factory
 */
@JvmInline
value class CallFactoryNetworkClient(val callFactory: Call.Factory) : NetworkClient {
  /**
   * use closes the response once block returns or throws, so block must finish reading the body
   * before returning.
   */
  override suspend fun <T> executeRequest(request: NetworkRequest, block: suspend (NetworkResponse) -> T): T {
    val call = callFactory.newCall(request.build())
    return call
      .await()
      .use { response ->
        block(response.toResponseModel())
      }
  }
}
