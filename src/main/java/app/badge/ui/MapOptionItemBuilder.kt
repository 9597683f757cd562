/*
 * Builds the ordered row list for a map options menu: map info rows, field memo rows, then
 * downloaded track, model course and plan rows, with spacing items between them. Each row holds
 * lambdas that forward clicks to the given MapMenuItem.ClickListener, so callbacks run only when a
 * row is clicked, never during the build. Downloaded maps stop after the map info section. Layer
 * rows are ordered by the private comparator on level.
 */
package app.badge.ui

import app.db2.DbOtherActivity
import app.db2.DbModelCourse
import app.db2.DbLayer
import app.res.ResourceIds
import app.ui.listitem.MapMenuItem
import jp.co.cymefen.domain.entity.MemoVisibility
import jp.co.cymefen.domain.entity.Plan

/**
 * マップオプションのリスト項目を構築するビルダー
 *
 * 責務:
 * - 各種データ(レイヤー、メモ、ヒートマップ設定など)からリスト項目を生成
 * - タイトル、アイテム、スペースの適切な配置
 * - コールバック経由でクリックイベントを処理
 */
object MapOptionItemBuilder {

    /**
     * オプションリスト項目を生成
     *
     * 項目の構造例:
     * ```
     * - 区切り
     * - 現地メモ(タイトル)
     * - 注意(現地メモ項目)
     * - 発見(現地メモ項目)
     * -------(スペース)
     * - ダウンロード済み(ダウンロード済み項目)
     * - モデルコース(モデルコース項目)
     * - これからのログ(ログ計画項目)
     * -------(大きいスペース)
     * ```
     *
     * @param layers レイヤーのリスト
     * @param isDownloaded ダウンロード済みかどうか
     * @param showHeatmap 活動ヒートマップ表示設定
     * @param heatmapEnabled 活動ヒートマップ有効/無効
     * @param memoVisibility メモの表示設定 (null の場合、メモ表示機能なし)
     * @param dbOtherActivities 他のアクティビティリスト
     * @param otherTrackId トラックID
     * @param dbModelCourses モデルコースリスト
     * @param modelCourseId モデルコースID
     * @param futurePlans 未来の計画リスト
     * @param planId 計画ID
     * @param showArrivalTimePrediction 通過推定時間表示設定
     * @param arrivalTimePredictionEnabled 通過推定時間有効/無効
     * @param callbacks クリックイベント処理用のコールバック
     * @return 構築されたリスト項目
     */
    fun buildItems(
        layers: List<DbLayer>?,
        isDownloaded: Boolean,
        showHeatmap: Boolean,
        heatmapEnabled: Boolean,
        showArrivalTimePrediction: Boolean,
        arrivalTimePredictionEnabled: Boolean,
        memoVisibility: MemoVisibility?,
        dbOtherActivities: List<DbOtherActivity>?,
        otherTrackId: Long?,
        dbModelCourses: List<DbModelCourse>?,
        modelCourseId: Long,
        futurePlans: List<Plan>,
        planId: Long,
        callbacks: MapMenuItem.ClickListener,
    ): List<Any> {
        // Every section is conditional. If the map is not downloaded and every input is empty or
        // false, only the final SpaceItem(40) remains. A downloaded map with no map info rows
        // yields an empty list.
        val items = mutableListOf<Any>()

        // マップ関連
        if (!layers.isNullOrEmpty() || showHeatmap || showArrivalTimePrediction) {
            // タイトル
            items.add(
                MapMenuItem.TitleItem(
                    titleResId = ResourceIds.mapInfoTitle,
                    helpType = MapMenuItem.HelpType.MAP_INFO,
                    paddingBottomDp = 8,
                    onHelpClick = { callbacks.onHelpClick(it) },
                )
            )

            // レイヤー項目
            if (!isDownloaded) {
                // Layers are sorted into a new list by level, with null levels first. sortedWith
                // is stable, so equal levels keep their input order. A downloaded map with layers
                // still gets the title but no layer rows. A missing id falls back to 0L and a
                // missing display flag to false.
                layers?.sortedWith(ItemOrderComparator())?.forEach { layer ->
                    items.add(
                        MapMenuItem.LayerItem(
                            layerId = layer.id ?: 0L,
                            name = layer.name ?: "",
                            display = layer.display ?: false,
                            onClick = { layerId, visible -> callbacks.onLayerClick(layerId, visible) },
                        )
                    )
                }
            }

            // ヒートマップ項目
            if (showHeatmap) {
                items.add(
                    MapMenuItem.HeatmapItem(
                        display = heatmapEnabled,
                        onClick = { enabled -> callbacks.onHeatmapClick(enabled) },
                    )
                )
            }

            // 通過推定時間項目
            if (showArrivalTimePrediction && !isDownloaded) {
                // The arrival time row needs both the show flag and a non-downloaded map, while
                // the heatmap row above depends only on showHeatmap.
                items.add(
                    MapMenuItem.ArrivalTimePredictionItem(
                        enable = arrivalTimePredictionEnabled,
                        onClick = { enabled -> callbacks.onArrivalTimePredictionClick(enabled) },
                    )
                )
            }

            // SpaceItem(16) closes the map section whenever its title was added, even if no row
            // follows the title.
            items.add(MapMenuItem.SpaceItem(16))
        }

        // ダウンロード済みの場合は以降の項目を表示しない
        if (isDownloaded) return items

        // 現地メモ
        if (memoVisibility != null) {
            // Reaching this point means the map is not downloaded, so downloaded maps never get
            // memo, track, course or plan rows, nor the trailing SpaceItem(40). Both memo rows
            // share the same memoVisibility and callback and differ only in type and title.
            items.add(MapMenuItem.DividerItem)
            items.add(
                MapMenuItem.TitleItem(
                    titleResId = ResourceIds.fieldMemoTitle,
                    helpType = MapMenuItem.HelpType.FIELD_MEMO,
                    onHelpClick = { callbacks.onHelpClick(it) },
                )
            )

            items.add(
                MapMenuItem.FieldMemoItem(
                    type = MapMenuItem.FieldMemoType.CAUTION,
                    titleResId = ResourceIds.fieldMemoCautionTitle,
                    memoVisibility = memoVisibility,
                    onClick = { callbacks.onFieldMemoClick(it) },
                )
            )
            items.add(
                MapMenuItem.FieldMemoItem(
                    type = MapMenuItem.FieldMemoType.DISCOVERY,
                    titleResId = ResourceIds.fieldMemoDiscoveryTitle,
                    memoVisibility = memoVisibility,
                    onClick = { callbacks.onFieldMemoClick(it) },
                )
            )
            items.add(MapMenuItem.SpaceItem(16))
        }

        // ダウンロード済み項目
        if (!dbOtherActivities.isNullOrEmpty() && otherTrackId != null) {
            // Shown only when there is at least one downloaded activity and a track id is set. If
            // either is missing, the row is skipped.
            items.add(
                MapMenuItem.DownloadedItem(
                    dbOtherActivities = dbOtherActivities,
                    otherTrackId = otherTrackId,
                    onClick = { callbacks.onDownloadedClick(it) },
                    onHelpClick = { callbacks.onHelpClick(it) },
                )
            )
        }

        // モデルコース項目
        if (!dbModelCourses.isNullOrEmpty()) {
            items.add(
                MapMenuItem.ModelCourseItem(
                    dbModelCourses = dbModelCourses,
                    currentCourseId = modelCourseId,
                    onClick = { callbacks.onModelCourseClick(it) },
                    onHelpClick = { callbacks.onHelpClick(it) },
                )
            )
        }

        // これからのログ
        if (futurePlans.isNotEmpty()) {
            // The click lambda passes the plan list and planId captured at build time, so a click
            // reports those values until the list is rebuilt.
            items.add(
                MapMenuItem.PlanItem(
                    futurePlans = futurePlans,
                    planId = planId,
                    onClick = { callbacks.onPlanClick(futurePlans, planId) },
                    onHelpClick = { callbacks.onHelpClick(it) },
                )
            )
        }

        // This bottom padding is added once, after all rows of a map that is not downloaded.
        items.add(MapMenuItem.SpaceItem(40))

        return items
    }

    /**
     * レイヤーの表示順でソートするコンパレータ
     *
     * 順序:
     * 1. level の昇順
     */
    private class ItemOrderComparator : Comparator<DbLayer> {
        override fun compare(o1: DbLayer?, o2: DbLayer?): Int {
            // compareValues places a null level before any non-null level and otherwise compares
            // levels in ascending order, so two null levels compare as equal.
            return compareValues(o1?.level, o2?.level)
        }
    }
}
