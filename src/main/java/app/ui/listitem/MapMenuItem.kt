/*
 * Models the rows of a map menu as a sealed hierarchy, so a `when` over the subclasses can cover
 * every row kind. Each subclass fixes its own `itemType` and `spanSize`. Rows carry their click
 * handling as lambdas, and toggle rows hold their current state in mutable fields.
 */
package app.ui.listitem

import androidx.annotation.StringRes
import app.db2.DbModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.MemoVisibility

/**
 * `spanSize` is 3 for titles, spacers, dividers and the course, plan and downloaded pickers, and 1
 * for the layer, heatmap, prediction and field-memo toggles.
 */
sealed class MapMenuItem(
    val itemType: ItemType,
    val spanSize: Int
) {
    enum class ItemType {
        Layer,
        Space,
        Divider,
        Title,
        Heatmap,
        ArrivalTimePrediction,
        FieldMemo,
        Downloaded,
        ModelCourse,
        Plan
    }

    interface ClickListener {
        fun onPlanClick(futurePlans: List<*>, planId: Long)
        fun onModelCourseClick(modelCourseId: Long)
        fun onDownloadedClick(fileId: Long)
        fun onLayerClick(layerId: Long, display: Boolean)
        fun onHeatmapClick(display: Boolean)
        fun onArrivalTimePredictionClick(enable: Boolean)
        fun onFieldMemoClick(visibility: MemoVisibility)
        fun onHelpClick(helpType: HelpType)
    }

    /**
     * Equality and hash codes of these data classes cover every constructor property, including
     * the lambdas, so items built with different lambda instances are never equal.
     */
    data class ModelCourseItem(
        val dbModelCourses: List<DbModelCourse>,
        var currentCourseId: Long,
        val onClick: (courseId: Long) -> Unit,
        val onHelpClick: (HelpType) -> Unit
    ) : MapMenuItem(ItemType.ModelCourse, 3)

    /**
     * Unlike the other rows, `onClick` takes no arguments, so the handler must read `planId` or
     * `futurePlans` itself.
     */
    data class PlanItem(
        val futurePlans: List<Plan>,
        var planId: Long,
        val onClick: () -> Unit,
        val onHelpClick: (HelpType) -> Unit
    ) : MapMenuItem(ItemType.Plan, 3)

    data class DownloadedItem(
        var dbOtherActivities: List<*>,
        var otherTrackId: Long,
        val onClick: (fileId: Long) -> Unit,
        val onHelpClick: (HelpType) -> Unit
    ) : MapMenuItem(ItemType.Downloaded, 3)

    data class FieldMemoItem(
        val type: FieldMemoType,
        val titleResId: Int,
        val memoVisibility: MemoVisibility,
        val onClick: (visibility: MemoVisibility) -> Unit
    ) : MapMenuItem(ItemType.FieldMemo, 1)

    /**
     * `display` is a `var`, so the row's shown state can be updated in place.
     */
    data class LayerItem(
        val layerId: Long,
        val name: String,
        var display: Boolean,
        val onClick: (layerId: Long, newDisplay: Boolean) -> Unit
    ) : MapMenuItem(ItemType.Layer, 1)

    data class HeatmapItem(
        var display: Boolean,
        val onClick: (display: Boolean) -> Unit
    ) : MapMenuItem(ItemType.Heatmap, 1)

    data class ArrivalTimePredictionItem(
        var enable: Boolean,
        val onClick: (enable: Boolean) -> Unit
    ) : MapMenuItem(ItemType.ArrivalTimePrediction, 1)

    /**
     * One shared instance serves every divider row.
     */
    data object DividerItem : MapMenuItem(ItemType.Divider, 3)

    data class SpaceItem(val heightDp: Int) : MapMenuItem(ItemType.Space, 3)

    /**
     * `onHelpClick` follows defaulted parameters and has no default, so callers pass it by name or
     * as a trailing lambda.
     */
    data class TitleItem(
        @StringRes val titleResId: Int,
        val helpType: HelpType,
        val topMarginDp: Int = 16,
        val paddingBottomDp: Int = 0,
        val onHelpClick: (HelpType) -> Unit
    ) : MapMenuItem(ItemType.Title, 3)

    enum class FieldMemoType {
        CAUTION,
        DISCOVERY
    }

    enum class HelpType {
        MAP_INFO,
        FIELD_MEMO,
        DOWNLOADED,
        MODEL_COURSE,
        PLAN
    }
}
