package app.network

import transport.NetworkClient
import transport.NetworkRequest
import transport.NetworkResponse
import okhttp3.Call

/**
 * OkHttp の [Call.Factory] でリクエストを送信する [NetworkClient] 実装。
 *
 * @property callFactory リクエスト送信に使う Call.Factory
 */
@JvmInline
value class CallFactoryNetworkClient(val callFactory: Call.Factory) : NetworkClient {
  /**
   * The response is closed by use once block returns or throws, so block must finish reading the
   * body inside and must not return it still open.
   */
  override suspend fun execute(request: NetworkRequest, block: suspend (NetworkResponse) -> Any): Any {
    val call = callFactory.newCall(request.build())
    return call
      .await()
      .use { response ->
        block(response.toResponseModel())
      }
  }
}
