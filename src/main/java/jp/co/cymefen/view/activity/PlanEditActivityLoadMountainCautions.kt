/*
 * Loads mountain cautions by calling the activity's getMountainCautions.
 */
package jp.co.cymefen.view.activity

private suspend fun PlanEditActivity.loadMountainCautions() {
    getMountainCautions()
}
