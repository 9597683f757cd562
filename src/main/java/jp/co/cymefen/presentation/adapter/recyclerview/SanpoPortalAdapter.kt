/*
 * Builds the rows of a sectioned portal screen for a grid-based RecyclerView and renders them.
 * update flattens recommended courses, themes and the fixed Area.areas list into a list of Item
 * rows, then hands it to ListAdapter for diffing. Each Item carries a ViewType, whose ordinal
 * becomes the RecyclerView view type, and a span size that callers read through getSpanSize.
 * onBindViewHolder casts each holder to the expected type and renders it. It also sends tracker
 * events on bind and on click before calling the matching constructor callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.N_2

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import e6.b_2

import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseLargeImageViewHolder
import jp.co.cymefen.presentation.viewholder.SanpoAreaViewHolder
import jp.co.cymefen.presentation.viewholder.SanpoThemeViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder

class SanpoPortalAdapter(
    private val context: Context,
    private val onClickRecommendedCourseAll: () -> Unit,
    private val onClickRecommendedCourse: (ModelCourse) -> Unit,
    private val onClickArea: (Area) -> Unit,
    private val onClickTheme: (ModelCourseTheme) -> Unit
) : ListAdapter<SanpoPortalAdapter.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SanpoPortalAdapter.Item>() {
        /**
         * Both checks use full data-class equality, so an item whose data changes is seen as one
         * item removed and another inserted, never as the same item changed.
         */
        override fun areItemsTheSame(oldItem: SanpoPortalAdapter.Item, newItem: SanpoPortalAdapter.Item): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SanpoPortalAdapter.Item, newItem: SanpoPortalAdapter.Item): Boolean {
            return oldItem == newItem
        }
    }
) {
    companion object {
        const val DEFAULT_SPAN_SIZE = 6
    }

    // Built on first use from the constructor context, not the context passed to update.
    private val tracker by lazy { b_2.b.a(context) }

    private val gridParamsProvider = GridParamsProvider(context, horizontalSpacingDp = 16)

    // Span sizes are parts of a row DEFAULT_SPAN_SIZE wide: 6 gives a full-width row, a theme's 3
    // puts two themes per row, and an area's 2 puts three areas per row.
    sealed class Item(val viewType: ViewType, val spanSize: Int = DEFAULT_SPAN_SIZE) {
        data class SanpoRecommendTitle(val title: String, val seeMore: String) : Item(ViewType.SanpoRecommendTitle)
        data class SanpoThemeTitle(val title: String) : Item(ViewType.SanpoThemeTitle)
        data class SanpoAreaTitle(val title: String) : Item(ViewType.SanpoAreaTitle)
        data class Description(val description: String) : Item(ViewType.Description)
        data class SanpoCourse(val modelCourse: ModelCourse) : Item(ViewType.SanpoCourse)
        data class SanpoTheme(val theme: ModelCourseTheme) : Item(ViewType.SanpoTheme, 3)
        data class SanpoArea(val area: Area) : Item(ViewType.SanpoArea, 2)
        data class Space(val heightDp: Int) : Item(ViewType.Space)
    }

    enum class ViewType {
        SanpoRecommendTitle,
        SanpoThemeTitle,
        SanpoAreaTitle,
        Description,
        SanpoCourse,
        SanpoTheme,
        SanpoArea,
        Space,
    }

    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        // The ordinal is turned back into a ViewType in onCreateViewHolder through
        // ViewType.entries, so both sides depend on the same enum order.
        return item.viewType.ordinal
    }

    fun getSpanSize(position: Int): Int {
        // A position outside the current list gives the full width instead of throwing.
        return currentList.getOrNull(position)?.spanSize ?: DEFAULT_SPAN_SIZE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            // All three title types share one holder class and differ only in what
            // onBindViewHolder passes to render.
            ViewType.SanpoRecommendTitle, ViewType.SanpoThemeTitle, ViewType.SanpoAreaTitle -> HeadlineViewHolder(parent)
            ViewType.Description -> HeadlineDescriptionViewHolder(parent)
            ViewType.SanpoCourse -> ModelCourseLargeImageViewHolder(parent)
            ViewType.SanpoTheme -> SanpoThemeViewHolder(parent)
            ViewType.SanpoArea -> SanpoAreaViewHolder(parent)
            ViewType.Space -> SpaceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch uses a safe cast, so a holder of an unexpected type skips rendering. The
        // title tracking calls run on every bind, including rebinds when a row scrolls back into
        // view.
        when (val item = currentList[position]) {
            is Item.SanpoRecommendTitle -> {
                tracker.y1("pickup_course_title")
                (holder as? HeadlineViewHolder)?.render(
                    title = item.title,
                    seeMore = item.seeMore,
                ) {
                    tracker.y1("pickup_course_all_click")
                    onClickRecommendedCourseAll()
                }
            }
            is Item.SanpoThemeTitle -> {
                tracker.y1("theme_title")
                (holder as? HeadlineViewHolder)?.render(title = item.title)
            }
            is Item.SanpoAreaTitle -> {
                tracker.y1("area_title")
                (holder as? HeadlineViewHolder)?.render(title = item.title)
            }
            is Item.Description -> {
                (holder as? HeadlineDescriptionViewHolder)?.render(description = item.description)
            }
            is Item.SanpoCourse -> {
                (holder as? ModelCourseLargeImageViewHolder)?.render(item.modelCourse, false, null, false) {
                    tracker.x1("pickup_course_click", item.modelCourse.id.toInt())
                    onClickRecommendedCourse(item.modelCourse)
                }
            }
            is Item.SanpoTheme -> {
                // Finds the item's index among theme items only, counting by equality. For
                // example, the third theme gives 2, which is passed to the two-column grid params.
                // Equal duplicate themes all get the first one's index.
                val positionInSpanSize = currentList.filterIsInstance<Item.SanpoTheme>().indexOfFirst { it == item }
                (holder as? SanpoThemeViewHolder)?.render(
                    modelCourseTheme = item.theme,
                    gridParams = gridParamsProvider.getTwoGridParams(positionInSpanSize),
                    onClick = {
                        tracker.x1("theme_click", item.theme.id)
                        onClickTheme(it)
                    }
                )
            }
            is Item.SanpoArea -> {
                // Same lookup for areas, passed to the three-column params. For example, the fifth
                // area gives index 4.
                val positionInSpanSize = currentList.filterIsInstance<Item.SanpoArea>().indexOfFirst { it == item }
                (holder as? SanpoAreaViewHolder)?.render(
                    area = item.area,
                    gridParams = gridParamsProvider.getThreeGridParams(positionInSpanSize),
                    onClick = {
                        tracker.x1("area_click", it.regionId)
                        onClickArea(it)
                    }
                )
            }
            is Item.Space -> {
                (holder as? SpaceViewHolder)?.render(heightDp = item.heightDp)
            }
        }
    }

    // Sections come in a fixed order: recommended, then themes, then areas. The first two sections
    // are left out when their input list is empty, while the area section and the closing 48dp
    // space are always added.
    fun update(context: Context, recommendedModelCourses: List<ModelCourse>, modelCourseThemes: List<ModelCourseTheme>) {
        val items: ArrayList<Item> = arrayListOf()

        if (recommendedModelCourses.isNotEmpty()) {
            items.add(
                Item.SanpoRecommendTitle(
                    title = context.getString(N_2.Hj),
                    seeMore = context.getString(N_2.kk),
                )
            )
            items.add(Item.Description(description = context.getString(N_2.Gj)))
            items.addAll(recommendedModelCourses.map { Item.SanpoCourse(it) })
        }

        if (modelCourseThemes.isNotEmpty()) {
            items.add(Item.SanpoThemeTitle(title = context.getString(N_2.Xj)))
            items.add(Item.Description(description = context.getString(N_2.Wj)))
            // Puts an 8dp full-width gap between the description and the two-column theme grid.
            items.add(Item.Space(heightDp = 8))
            items.addAll(modelCourseThemes.map { Item.SanpoTheme(it) })
        }

        items.add(Item.SanpoAreaTitle(title = context.getString(N_2.Uj)))
        items.add(Item.Description(description = context.getString(N_2.Tj)))
        items.add(Item.Space(heightDp = 8))
        // The area rows come from Area.areas, not from the arguments, so this section does not
        // change between calls.
        items.addAll(Area.areas.map { Item.SanpoArea(it) })
        items.add(Item.Space(heightDp = 48))

        // ListAdapter diffs the new list against currentList using the equality callback above
        // before it updates the views.
        submitList(items)
    }
}
