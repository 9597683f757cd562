package jp.co.cymefen.view.activity

import kotlinx.coroutines.CoroutineExceptionHandler

// Hides the progress when loading the plan fails
private fun PlanEditActivity.loadForUpdatePlanExceptionHandler() = CoroutineExceptionHandler { _, _ ->
    hideProgress()
}
