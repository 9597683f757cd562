/*
 * Runs getMountainCautions for plan updates and returns nothing; its exceptions are not caught.
 */
package jp.co.cymefen.view.activity

private suspend fun PlanEditActivity.loadForUpdatePlanMountainCautionsDeferred() {
    getMountainCautions()
}
