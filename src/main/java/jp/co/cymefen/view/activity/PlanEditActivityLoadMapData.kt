/*
 * Fetches all landmark types from mapUseCase for the plan map.
 */
package jp.co.cymefen.view.activity

import app.db2.DbLandmarkType

private suspend fun PlanEditActivity.loadMapData(): List<DbLandmarkType> = mapUseCase.getAllLandmarkTypes()
