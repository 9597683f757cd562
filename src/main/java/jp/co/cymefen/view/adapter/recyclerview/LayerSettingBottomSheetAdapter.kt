/*
 * Shows the map layer-setting menu as a list of MapMenuItem rows, each bound to its own view
 * holder. The view type of a row is the ordinal of its itemType; onCreateViewHolder turns that
 * number back into a holder, and onBindViewHolder picks the render call by the item's subclass, so
 * each item's itemType and subclass must agree. One image left margin is worked out from the
 * screen width at construction and handed to the downloaded, model-course and plan holders. The
 * update methods change the first matching item in place and then redraw the whole list.
 */
package jp.co.cymefen.view.adapter.recyclerview

import jp.co.cymefen.util.DensityUtils
import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.db2.DbOtherActivity
import app.ui.listitem.MapMenuItem
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.viewholder.DividerViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingArrivalTimePredictionViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingDownloadedViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingFieldMemoViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingHeatmapViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingLayerViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingModelCourseViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingPlanViewHolder
import jp.co.cymefen.view.viewholder.LayerSettingTitleViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder

class LayerSettingBottomSheetAdapter(
    context: Context,
    private var items: List<MapMenuItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Worked out once in init, so it keeps the screen width that was current when the adapter was
     * built.
     */
    private val imageLeftMarginPx: Int

    init {
        // If dpToPx(48) is 144 and dpToPx(75) is 225 on a 1080 px wide screen, this gives ((1080 -
        // 144) / 3 - 225) / 2 = (312 - 225) / 2 = 43 px. Integer division drops remainders, and a
        // narrow enough screen gives a negative value.
        val displaySize = DisplayHelper.getDisplaySize(context)
        // (画面幅 - 幅x2 ) / 3 - 画像サイズ)
        imageLeftMarginPx = (((displaySize.x - DensityUtils.dpToPx(48)) / 3) - DensityUtils.dpToPx(75)) / 2
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal returned here is the index onCreateViewHolder uses in ItemType.entries, so
        // reordering the enum changes both sides together.
        return items[position].itemType.ordinal
    }

    /**
     * Returns the span stored on the item, for callers that lay the rows out in a grid.
     */
    fun getSpanSize(position: Int): Int {
        return items[position].spanSize
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each cast assumes the holder was built for this item's itemType; an item whose subclass
        // and itemType disagree throws ClassCastException here.
        when (item) {
            is MapMenuItem.LayerItem -> {
                (holder as LayerSettingLayerViewHolder).render(item)
            }
            is MapMenuItem.SpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
            is MapMenuItem.TitleItem -> {
                (holder as LayerSettingTitleViewHolder).render(item)
            }
            is MapMenuItem.HeatmapItem -> {
                (holder as LayerSettingHeatmapViewHolder).render(item)
            }
            is MapMenuItem.ArrivalTimePredictionItem -> {
                (holder as LayerSettingArrivalTimePredictionViewHolder).render(item)
            }
            is MapMenuItem.FieldMemoItem -> {
                (holder as LayerSettingFieldMemoViewHolder).render(item)
            }
            is MapMenuItem.DownloadedItem -> {
                (holder as LayerSettingDownloadedViewHolder).render(item, imageLeftMarginPx)
            }
            is MapMenuItem.ModelCourseItem -> {
                (holder as LayerSettingModelCourseViewHolder).render(item, imageLeftMarginPx)
            }
            is MapMenuItem.PlanItem -> {
                (holder as LayerSettingPlanViewHolder).render(item, imageLeftMarginPx)
            }
            is MapMenuItem.DividerItem -> {
                // nothing to do
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is always an ordinal produced by getItemViewType, so the index is in range for
        // items from this list.
        val type = MapMenuItem.ItemType.entries[viewType]
        return when (type) {
            MapMenuItem.ItemType.Layer -> LayerSettingLayerViewHolder(parent)
            MapMenuItem.ItemType.Space -> SpaceViewHolder(parent)
            MapMenuItem.ItemType.Title -> LayerSettingTitleViewHolder(parent)
            MapMenuItem.ItemType.Divider -> DividerViewHolder(parent)
            MapMenuItem.ItemType.ModelCourse -> LayerSettingModelCourseViewHolder(parent)
            MapMenuItem.ItemType.Plan -> LayerSettingPlanViewHolder(parent)
            MapMenuItem.ItemType.Heatmap -> LayerSettingHeatmapViewHolder(parent)
            MapMenuItem.ItemType.ArrivalTimePrediction -> LayerSettingArrivalTimePredictionViewHolder(parent)
            MapMenuItem.ItemType.FieldMemo -> LayerSettingFieldMemoViewHolder(parent)
            MapMenuItem.ItemType.Downloaded -> LayerSettingDownloadedViewHolder(parent)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateModelCourse(courseId: Long) {
        // Only the first ModelCourseItem is updated; if the list has none, the method returns
        // without redrawing.
        val item: MapMenuItem.ModelCourseItem = items.firstOrNull { item -> item is MapMenuItem.ModelCourseItem }
            ?.let { it as MapMenuItem.ModelCourseItem }
            ?: return
        // The item is changed in place, so the next bind of its row reads the new id; its position
        // is not tracked, hence the full refresh.
        item.currentCourseId = courseId
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOtherTrack(dbOtherActivities: List<DbOtherActivity>, otherTrackId: Long) {
        val item: MapMenuItem.DownloadedItem = items.firstOrNull { item -> item is MapMenuItem.DownloadedItem }
            ?.let { it as MapMenuItem.DownloadedItem }
            ?: return

        // Both fields are set before the emptiness check, so a removed item still holds the latest
        // values.
        item.dbOtherActivities = dbOtherActivities
        item.otherTrackId = otherTrackId

        // 他社アクティビティデータがなくなったらアイテムを取り除く
        if (item.dbOtherActivities.isEmpty()) {
            // Builds a new list rather than changing the old one, and drops every element equal to
            // the item.
            items = items.filterNot {  it == item }
        }

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePlan(plan: Plan?) {
        val item: MapMenuItem.PlanItem = items.firstOrNull { item -> item is MapMenuItem.PlanItem }
            ?.let { it as MapMenuItem.PlanItem }
            ?: return

        // A null plan, or a plan with a null id, stores 0.
        item.planId = plan?.id ?: 0
        notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_SPAN_SIZE = 3

        /**
         * Sets a title's text and colour and a button's label in one call, for holders that show a
         * course setting.
         */
        fun setSettingCourseText(
            titleTextView: TextView,
            button: Button,
            title: String,
            titleColor: Int,
            buttonTitle: String
        ) {
            titleTextView.text = title
            titleTextView.setTextColor(titleColor)
            button.text = buttonTitle
        }
    }
}
