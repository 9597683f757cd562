/*
 * Refreshes mountain cautions after a map edit, then redraws the screen.
 */
package jp.co.cymefen.view.activity

private suspend fun PlanEditActivity.updateMapAfterEdit() {
    getMountainCautions()
    hideProgress()
    render()
    renderInputStatusForSubmitting()
}
