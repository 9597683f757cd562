package app.network

import coil3.Uri
import coil3.annotation.InternalCoilApi
import coil3.fetch.Fetcher
import coil3.network.NetworkFetcher
import coil3.util.FetcherServiceLoaderTarget
import okhttp3.OkHttpClient
import kotlin.reflect.KClass

/**
 * [Uri] 型に対して既定の設定と優先度 (2) を提供するファクトリ。
 */
@OptIn(InternalCoilApi::class)
class NetworkClientFactory : FetcherServiceLoaderTarget<Uri> {
  /**
   * Serves Uri; each call makes a new fetcher factory, whose client is a default OkHttpClient.
   */
  override fun type(): KClass<Uri> = Uri::class

  override fun factory(): Fetcher.Factory<Uri> = NetworkFetcher.Factory({ CallFactoryNetworkClient(OkHttpClient()) })

  override fun priority(): Int = 2
}
