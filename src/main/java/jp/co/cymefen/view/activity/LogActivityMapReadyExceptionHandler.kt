/*
 * Handles uncaught failures of the map preparation coroutine by logging them only, with no
 * progress or toast changes, unlike LogActivity's other handlers.
 */
package jp.co.cymefen.view.activity

import logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * マップ準備処理のCoroutineExceptionHandler
 */
class LogActivityMapReadyExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        AppLogger.logError(exception)
    }
}
