package app.network

import service.HttpService
import transport.NetworkConfig
import config.NetworkConfigs
import registry.ClientFactory
import kotlin.reflect.KClass

/**
 * [HttpService] 型に対して既定の設定と優先度 (2) を提供するファクトリ。
 */
class NetworkClientFactory : ClientFactory {
  /**
   * Serves HttpService; the settings are fetched from NetworkConfigs.defaults() on every call.
   */
  override fun type(): KClass<*> = HttpService::class

  override fun getConfig(): NetworkConfig.Settings = NetworkConfigs.defaults()

  override fun getPriority(): Int = 2
}
