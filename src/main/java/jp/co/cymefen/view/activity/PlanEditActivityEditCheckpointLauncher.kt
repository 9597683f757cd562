/*
 * Recomputes routes after checkpoints change: it fetches map lines for the editor's checkpoints,
 * draws them and derives the course constant before redrawing.
 */
package jp.co.cymefen.view.activity

import jp.co.cymefen.domain.entity.MapLine
import jp.co.cymefen.domain.usecase.PlanCourseTimeBuilder

private suspend fun PlanEditActivity.updateCheckpointRoutings() {
    val checkpoints = editor.checkpoints
    val mapLines = routeSearchUseCase.fetchMapLinesForCheckpoints(checkpoints)
    val routings = MapLine.toRoutings(mapLines)
    binding.checkpointRouteView.render(editor, routings)
    // With no routing IDs there is nothing to time, so the constant becomes null.
    editor.plan.courseConstant = if (editor.routingIds.isEmpty()) {
        null
    } else {
        PlanCourseTimeBuilder.calculateCourseConstant(editor.checkpoints, routings)
    }
    editor.checkPointUpdated = true
    hideProgress()
    render()
    renderInputStatusForSubmitting()
}
