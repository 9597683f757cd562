/*
 * Converts between Coil's network request and response types and OkHttp's, for
 * CallFactoryNetworkClient. Requests are built after reading the whole body into memory. Responses
 * keep the OkHttp Response as their delegate.
 */
package app.network

import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkRequestBody
import coil3.network.NetworkResponse
import coil3.network.NetworkResponseBody
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.ByteString

/**
 * OkHttp [okhttp3.Response] を [NetworkResponse] に変換する関数。
 *
 * @receiver response OkHttp から受け取ったレスポンス
 */
internal fun Response.toResponseModel(): NetworkResponse = convertResponse(this)

/**
 * `NetworkRequest` から OkHttp [okhttp3.Request] を構築する suspend 関数。
 *
 * body の読み出しで suspend が必要なため、コルーチン文脈からの
 * 呼び出しを前提とする。
 *
 * @receiver request 送信対象のリクエストディスクリプタ
 */
internal suspend fun NetworkRequest.build(): Request = buildRequestImpl(this)

private fun NetworkHeaders.toHeaders(): Headers {
  val builder = Headers.Builder()
  // A header name with several values gets one entry per value. addUnsafeNonAscii accepts
  // non-ASCII values that add would reject.
  asMap().forEach { (name, values) ->
    values.forEach { value ->
      builder.addUnsafeNonAscii(name, value)
    }
  }
  return builder.build()
}

private fun Headers.toNetworkHeaders(): NetworkHeaders {
  val builder = NetworkHeaders.Builder()
  forEach { (key, value) ->
    builder.add(key, value)
  }
  return builder.build()
}

/**
 * A response without a body yields a null body.
 */
private fun convertResponse(response: Response) =
  NetworkResponse(
    code = response.code,
    requestMillis = response.sentRequestAtMillis,
    responseMillis = response.receivedResponseAtMillis,
    headers = response.headers.toNetworkHeaders(),
    body = response.body?.source()?.let { NetworkResponseBody(it) },
    delegate = response,
  )

/**
 * Buffers the entire request body in memory as a ByteString, so a large body costs its full size.
 */
private suspend fun NetworkRequestBody.readByteString(): ByteString = Buffer().also { writeTo(it) }.readByteString()

private suspend fun buildRequestImpl(request: NetworkRequest): Request {
  val builder =
    Request.Builder().apply {
      url(request.url)

      val body = request.body
      // With no body, the request body is null. OkHttp's method rejects a null body for methods
      // that require one, such as POST.
      method(request.method, body?.readByteString()?.toRequestBody())
    }
  // headers replaces any headers already set on the builder with the converted set.
  return builder.headers(request.headers.toHeaders()).build()
}
