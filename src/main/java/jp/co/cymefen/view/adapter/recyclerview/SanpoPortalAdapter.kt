/*
 * Builds and renders a sectioned grid list of recommended courses, themes and areas. update() puts
 * titles, descriptions, spacers and content entries into one flat list of sealed Item values and
 * hands it to ListAdapter, which diffs it against the list shown before. Each Item carries its
 * view type and a span out of DEFAULT_SPAN_SIZE, which getSpanSize reports per position.
 * onCreateViewHolder turns the view type back into a holder class. onBindViewHolder renders each
 * item, logs analytics events and forwards taps to the constructor callbacks.
 */
package jp.co.cymefen.view.adapter.recyclerview

import jp.co.cymefen.data.repository.AreaRepository
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.view.model.GridParamsProvider
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.ModelCourseLargeImageViewHolder
import jp.co.cymefen.view.viewholder.SanpoAreaViewHolder
import jp.co.cymefen.view.viewholder.SanpoThemeViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import tracker.FirebaseTracker

class SanpoPortalAdapter(
    private val context: Context,
    private val onClickRecommendedCourseAll: () -> Unit,
    private val onClickRecommendedCourse: (ModelCourse) -> Unit,
    private val onClickArea: (Area) -> Unit,
    private val onClickTheme: (ModelCourseTheme) -> Unit,
) : ListAdapter<SanpoPortalAdapter.Item, RecyclerView.ViewHolder>(object :
    DiffUtil.ItemCallback<SanpoPortalAdapter.Item>() {
    /**
     * Identity here is plain equality, the same test as areContentsTheSame. Every Item subclass is
     * a data class, so an entry whose fields changed counts as one item removed and another
     * inserted, not as one item changed.
     */
    override fun areItemsTheSame(oldItem: SanpoPortalAdapter.Item, newItem: SanpoPortalAdapter.Item): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SanpoPortalAdapter.Item, newItem: SanpoPortalAdapter.Item): Boolean {
        return oldItem == newItem
    }
}) {
    // Lazy, so the tracker is only fetched on the first bind that logs an event.
    private val firebaseTracker by lazy { FirebaseTracker.getInstance(context) }

    companion object {
        /**
         * Six divides by both 2 and 3. Theme entries with span 3 therefore sit two per row, and
         * area entries with span 2 sit three per row, while every other entry fills a whole row.
         */
        const val DEFAULT_SPAN_SIZE = 6
    }

    // One provider serves all theme and area binds, giving layout params for each item's column
    // position.
    private val gridParamsProvider = GridParamsProvider(context, paddingH = 16)

    // viewType picks the holder class in onCreateViewHolder. spanSize is the number of columns the
    // entry takes out of DEFAULT_SPAN_SIZE.
    sealed class Item(val viewType: ViewType, val spanSize: Int) {
        data class SanpoRecommendTitle(
            val title: String,
            val seeMore: String
        ) : Item(ViewType.SanpoRecommendTitle, DEFAULT_SPAN_SIZE)

        data class SanpoThemeTitle(val title: String) : Item(ViewType.SanpoThemeTitle, DEFAULT_SPAN_SIZE)
        data class SanpoAreaTitle(val title: String) : Item(ViewType.SanpoAreaTitle, DEFAULT_SPAN_SIZE)
        data class Description(val description: String) : Item(ViewType.Description, DEFAULT_SPAN_SIZE)
        data class SanpoCourse(val modelCourse: ModelCourse) : Item(ViewType.SanpoCourse, DEFAULT_SPAN_SIZE)
        data class SanpoTheme(val theme: ModelCourseTheme) : Item(ViewType.SanpoTheme, 3)
        data class SanpoArea(val area: Area) : Item(ViewType.SanpoArea, 2)
        data class Space(val heightDp: Int) : Item(ViewType.Space, DEFAULT_SPAN_SIZE)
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
        // The enum ordinal is used as the integer view type, and onCreateViewHolder decodes it
        // with entries[viewType]. Both sides use the same enum, so the mapping stays in step even
        // if the entries are reordered.
        return currentList[position].viewType.ordinal
    }

    fun getSpanSize(position: Int): Int {
        // A position outside the current list gives the full-row span instead of throwing.
        return currentList.getOrNull(position)?.spanSize ?: DEFAULT_SPAN_SIZE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = currentList[position]) {
            is Item.SanpoRecommendTitle -> {
                // This runs on every bind, so the event fires again whenever the row is rebound
                // after being recycled.
                firebaseTracker.logEvent("pickup_course_title")
                (holder as? HeadlineViewHolder)?.render(
                    title = item.title,
                    seeMore = item.seeMore,
                    onItemClick = {
                        firebaseTracker.logEvent("pickup_course_all_click")
                        onClickRecommendedCourseAll()
                    },
                )
            }

            is Item.SanpoThemeTitle -> {
                firebaseTracker.logEvent("theme_title")
                (holder as? HeadlineViewHolder)?.render(title = item.title)
            }

            is Item.SanpoAreaTitle -> {
                firebaseTracker.logEvent("area_title")
                (holder as? HeadlineViewHolder)?.render(title = item.title)
            }

            is Item.Description -> (holder as? HeadlineDescriptionViewHolder)?.render(item.description)
            is Item.SanpoCourse -> (holder as? ModelCourseLargeImageViewHolder)?.render(
                item.modelCourse,
                false,
                null,
                false
            ) {
                // The course id is converted with toInt() because the tracker call takes an Int
                // id.
                firebaseTracker.logEventWithId("pickup_course_click", item.modelCourse.id.toInt())
                onClickRecommendedCourse(item.modelCourse)
            }

            is Item.SanpoTheme -> {
                // Column position among the theme items only
                val sameViewTypeCurrentList = currentList.filterIsInstance<Item.SanpoTheme>()
                // The index counts theme entries only, so the titles and spacer before them do not
                // shift it. For themes [A, B, C], C gets 2. If two theme entries are equal, both
                // get the index of the first one.
                val columnIndex = sameViewTypeCurrentList.indexOfFirst { it == item }
                // The two-column params match this entry's span of 3 out of 6.
                val gridParams = gridParamsProvider.getTwoGridParams(columnIndex)
                (holder as? SanpoThemeViewHolder)?.render(
                    theme = item.theme,
                    params = gridParams
                ) {
                    firebaseTracker.logEventWithId("theme_click", item.theme.id)
                    onClickTheme(it)
                }
            }

            is Item.SanpoArea -> {
                val sameViewTypeCurrentList = currentList.filterIsInstance<Item.SanpoArea>()
                val columnIndex = sameViewTypeCurrentList.indexOfFirst { it == item }
                // The three-column params match the area span of 2 out of 6. The index is counted
                // among area entries only, as for themes.
                val gridParams = gridParamsProvider.getThreeGridParams(columnIndex)
                (holder as? SanpoAreaViewHolder)?.render(
                    area = item.area,
                    params = gridParams
                ) {
                    // The event uses the regionId of the area the holder passes back.
                    firebaseTracker.logEventWithId("area_click", it.regionId)
                    onClickArea(it)
                }
            }

            is Item.Space -> {
                (holder as? SpaceViewHolder)?.render(
                    height = item.heightDp
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // entries[viewType] throws for any integer that getItemViewType did not produce.
        return when (ViewType.entries[viewType]) {
            // The three title types share one holder class, and onBindViewHolder decides whether a
            // "see more" action is attached.
            ViewType.SanpoRecommendTitle,
            ViewType.SanpoThemeTitle,
            ViewType.SanpoAreaTitle-> HeadlineViewHolder(parent)
            ViewType.Description -> HeadlineDescriptionViewHolder(parent)
            ViewType.SanpoCourse -> ModelCourseLargeImageViewHolder(parent)
            ViewType.SanpoTheme -> SanpoThemeViewHolder(parent)
            ViewType.SanpoArea -> SanpoAreaViewHolder(parent)
            ViewType.Space -> SpaceViewHolder(parent)
        }
    }

    // Rebuilds the whole list in a fixed order: recommended courses, then themes, then areas.
    // String resources are resolved with the context passed in here, not the one given to the
    // constructor.
    fun update(
        context: Context,
        recommendedModelCourses: List<ModelCourse>,
        modelCourseThemes: List<ModelCourseTheme>
    ) {
        val list = mutableListOf<Item>()

        // An empty course list drops the whole section, title and description included.
        if (recommendedModelCourses.isNotEmpty()) {
            val recommendTitle = context.getString(R.string.Zk)
            val seeMore = context.getString(R.string.Cl)
            list.add(Item.SanpoRecommendTitle(title = recommendTitle, seeMore = seeMore))

            val recommendDescription = context.getString(R.string.Yk)
            list.add(Item.Description(recommendDescription))

            list.addAll(recommendedModelCourses.map { Item.SanpoCourse(it) })
        }

        if (modelCourseThemes.isNotEmpty()) {
            val recommendedModelCourseTitle = context.getString(R.string.ol)
            list.add(Item.SanpoThemeTitle(recommendedModelCourseTitle))

            val recommendedModelCourseText = context.getString(R.string.nl)
            list.add(Item.Description(recommendedModelCourseText))

            // An 8 spacer comes before the theme grid. The course section has no such spacer.
            list.add(Item.Space(8))

            list.addAll(modelCourseThemes.map { Item.SanpoTheme(it) })
        }

        // The area section is always added, whatever the arguments hold. Its entries come from
        // AreaRepository, not from the parameters.
        val areaTitle = context.getString(R.string.ll)
        list.add(Item.SanpoAreaTitle(areaTitle))

        val areaDescription = context.getString(R.string.kl)
        list.add(Item.Description(areaDescription))

        list.add(Item.Space(8))

        list.addAll(AreaRepository.getAreas().map { Item.SanpoArea(it) })

        // A 48 spacer closes the list after the area grid.
        list.add(Item.Space(48))

        // ListAdapter computes the diff off the main thread, and the new list then replaces
        // currentList. Binds read currentList, so they see the new list only after that.
        submitList(list)
    }
}
