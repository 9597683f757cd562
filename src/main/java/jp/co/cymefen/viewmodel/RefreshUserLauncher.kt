/*
 * Runs RefreshUserBlock in a new coroutine on the given scope, returning its Job without waiting.
 */
package jp.co.cymefen.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RefreshUserLauncher(private val scope: CoroutineScope, private val model: UserDetailViewModel) {
    suspend operator fun invoke() = scope.launch { RefreshUserBlock(model).invoke(this) }
}
