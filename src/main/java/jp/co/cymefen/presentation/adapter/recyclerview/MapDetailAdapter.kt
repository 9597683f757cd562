/*
 * Builds a map detail screen as a flat list of rows, each a Content that pairs a ViewType with an
 * index into one of the adapter's lists. The list starts with the head, the description and a
 * progress row. update stores the loaded weather, model courses, activities and mountains, drops
 * the progress row and appends weather, a headline plus item rows for each non-empty list, and a
 * tourism row. Binding looks each row's index up in the matching list and forwards taps to
 * Callback, while getSpanSize lets activity rows sit two to a grid line.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.response.ForecastResponse
import jp.co.cymefen.domain.entity.response.TenkijpWeatherForecastResponse
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.viewholder.GridActivityViewHolder
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailDescriptionViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailHeadViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailTourismViewHolder
import jp.co.cymefen.presentation.viewholder.MapDetailWeatherViewHolder
import jp.co.cymefen.presentation.viewholder.ModelCourseViewHolder
import jp.co.cymefen.presentation.viewholder.MountainViewHolder
import jp.co.cymefen.presentation.viewholder.ProgressViewHolder

class MapDetailAdapter(
    context: Context,
    private var map: Map,
    private val isPremium: Boolean,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val MODEL_COURSE_MAX_COUNT = 3
        const val ACTIVITY_MAX_COUNT = 4
        /**
         * Full-width span; activity items take 1 of these 2, so two activities share a row.
         */
        const val DEFAULT_SPAN_SIZE = 2

        /**
         * Each value's ordinal is the view type int given to RecyclerView and turned back into the
         * enum with values() in getSpanSize and onCreateViewHolder, so a new value needs a branch
         * in both exhaustive when blocks.
         */
        enum class ViewType {
            HEAD,
            DESCRIPTION,
            PROGRESS,
            WEATHER,
            MODEL_COURSE_HEAD,
            MODEL_COURSE_ITEM,
            ACTIVITY_HEAD,
            ACTIVITY_ITEM,
            MOUNTAIN_HEAD,
            MOUNTAIN_ITEM,
            TOURISM,
        }
    }

    /**
     * One row of the list; position is the index into modelCourses, activities or mountains for
     * item rows and stays 0 for single rows such as HEAD or WEATHER.
     */
    class Content {
        val viewType: ViewType
        var position = 0

        constructor(viewType: ViewType) {
            this.viewType = viewType
        }

        constructor(viewType: ViewType, position: Int) {
            this.viewType = viewType
            this.position = position
        }
    }

    interface Callback {
        fun onWikipediaUrlClick(url: String)
        fun onMapCopyrightUrlClick(url: String)
        fun onMountainItemClick(mountain: Mountain)
        fun onModelCourseHeadClick(mapId: Long)
        fun onModelCourseItemClick(modelCourse: ModelCourse)
        fun onActivityHeadClick(map: Map)
        fun onActivityItemClick(activity: Activity)
        fun onTourismUrlClick(url: String)
    }

    private var dailyWeathers: TenkijpWeatherForecastResponse.WeatherForecast? = null
    private var hourlyWeathers: ForecastResponse? = null
    /**
     * Set by the description's read-more action and passed back on every later bind, so a rebound
     * description row keeps its expanded state.
     */
    private var isReadMoreExpanded = false

    private var contents: MutableList<Content> = ArrayList()
    private var modelCourses: List<ModelCourse> = ArrayList()
    private var activities: List<Activity> = ArrayList()
    private var mountains: List<Mountain> = ArrayList()

    private var gridParamsProvider = GridParamsProvider(context)

    /**
     * Head and description render from map, which exists at construction, so they show at once
     * while the PROGRESS row stays until update brings the rest.
     */
    init {
        contents.add(Content(ViewType.HEAD))
        contents.add(Content(ViewType.DESCRIPTION))
        contents.add(Content(ViewType.PROGRESS))
    }

    // Removes every item of the given type and notifies the range starting at the first removed index
    private fun removeSafely(viewType: ViewType) {
        // Recorded indexes are positions before any removal, because withIndex counts iteration
        // steps rather than the shrinking list; removing the single PROGRESS row at 2 notifies the
        // range starting at 2 with count 1.
        val indexes: MutableList<Int> = java.util.ArrayList()
        val it = contents.iterator()
        for ((index, content) in it.withIndex()) {
            if (content.viewType === viewType) {
                it.remove()
                indexes.add(index)
            }
        }
        if (indexes.size > 0) {
            notifyItemRangeRemoved(indexes.first(), indexes.size)
        }
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun getItemViewType(position: Int): Int {
        // Fails loudly when asked for a row past the end of contents rather than returning a wrong
        // type.
        if (position >= contents.size) throw IllegalStateException("position out of range")
        return contents[position].viewType.ordinal
    }

    fun getSpanSize(position: Int): Int {
        // An empty list has no row to look up, so the full width is returned without indexing.
        if (itemCount == 0) return DEFAULT_SPAN_SIZE
        val viewType = ViewType.values()[getItemViewType(position)]
        return when (viewType) {
            ViewType.HEAD,
            ViewType.DESCRIPTION,
            ViewType.PROGRESS,
            ViewType.WEATHER,
            ViewType.MODEL_COURSE_HEAD,
            ViewType.MODEL_COURSE_ITEM,
            ViewType.ACTIVITY_HEAD,
            ViewType.MOUNTAIN_HEAD,
            ViewType.MOUNTAIN_ITEM,
            ViewType.TOURISM,
            -> DEFAULT_SPAN_SIZE
            // Half width: with 3 activities, items 0 and 1 share a row and item 2 sits alone on
            // the next one.
            ViewType.ACTIVITY_ITEM -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]

        when (content.viewType) {
            ViewType.HEAD -> (holder as MapDetailHeadViewHolder).render(map) { callback.onMapCopyrightUrlClick(it) }
            // The last lambda only sets the flag and sends no notify call; the flag is read on
            // later binds of this row.
            ViewType.DESCRIPTION -> (holder as MapDetailDescriptionViewHolder).render(map, { callback.onWikipediaUrlClick(it) }, isReadMoreExpanded) { isReadMoreExpanded = true }
            ViewType.WEATHER -> (holder as MapDetailWeatherViewHolder).render(map, dailyWeathers, hourlyWeathers, isPremium)
            ViewType.MODEL_COURSE_HEAD -> (holder as HeadlineViewHolder).render(
                headlineResId = R.string.model_course,
                onMoreButtonClick = { callback.onModelCourseHeadClick(map.id) }
            )
            ViewType.MODEL_COURSE_ITEM -> {
                val modelCourseHolder = holder as ModelCourseViewHolder
                val modelCourse = modelCourses[content.position]
                // Only the last model course gets a bottom margin; with 3 courses, only index 2
                // does.
                val isLast = content.position == modelCourses.size - 1
                ModelCourseViewHolder.render(
                    binding = modelCourseHolder.binding,
                    modelCourse = modelCourse,
                    showBottomMargin = isLast,
                    showDivider = false,
                    onItemClick = { callback.onModelCourseItemClick(modelCourse) }
                )
            }
            ViewType.ACTIVITY_HEAD -> (holder as HeadlineViewHolder).render(
                headlineResId = R.string.mountain_activity_list,
                onMoreButtonClick = { callback.onActivityHeadClick(map) }
            )
            ViewType.ACTIVITY_ITEM -> {
                val activityHolder = holder as GridActivityViewHolder
                // Grid params come from the index within activities, not the adapter position, so
                // the first activity is index 0 no matter how many rows come before it.
                val params = gridParamsProvider.getTwoGridParams(content.position)
                val activity = activities[content.position]
                activityHolder.render(activity, params) { callback.onActivityItemClick(activity) }
            }
            ViewType.MOUNTAIN_HEAD -> (holder as HeadlineViewHolder).render(
                headlineResId = R.string.mountains_included_this_map,
            )
            ViewType.MOUNTAIN_ITEM -> {
                val mountainHolder = holder as MountainViewHolder
                val mountain = mountains[content.position]
                // Every mountain but the last gets a divider; with 3 mountains, indexes 0 and 1
                // have one and 2 does not.
                val hasDivider = content.position < mountains.size - 1
                mountainHolder.render(mountain, null, hasDivider, true) { callback.onMountainItemClick(mountain) }
            }
            ViewType.TOURISM -> {
                val tourismHolder = holder as MapDetailTourismViewHolder
                // Binding is skipped when map has no tourism detail, leaving the holder as it was
                // created.
                val tourismDetail = map.tourismDetail ?: return
                tourismHolder.render(tourismDetail) { callback.onTourismUrlClick(it) }
            }
            ViewType.PROGRESS -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = ViewType.values()[viewType]
        return when (type) {
            ViewType.HEAD -> MapDetailHeadViewHolder(parent)
            ViewType.DESCRIPTION -> MapDetailDescriptionViewHolder(parent)
            ViewType.PROGRESS -> ProgressViewHolder(parent)
            ViewType.WEATHER -> MapDetailWeatherViewHolder(parent)
            ViewType.MODEL_COURSE_HEAD -> HeadlineViewHolder(parent)
            ViewType.MODEL_COURSE_ITEM -> ModelCourseViewHolder(parent)
            ViewType.ACTIVITY_HEAD -> HeadlineViewHolder(parent)
            ViewType.ACTIVITY_ITEM -> GridActivityViewHolder(parent)
            ViewType.MOUNTAIN_HEAD -> HeadlineViewHolder(parent)
            ViewType.MOUNTAIN_ITEM -> MountainViewHolder(parent)
            ViewType.TOURISM -> MapDetailTourismViewHolder(parent)
        }
    }

    /**
     * Only head and description holders get the attach call; other types get just the default
     * behaviour.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is MapDetailHeadViewHolder -> holder.onAttachedToWindow()
            is MapDetailDescriptionViewHolder -> holder.onAttachedToWindow()
        }
    }

    fun removeProgress() {
        removeSafely(ViewType.PROGRESS)
    }

    /**
     * The lists are stored before rows are built because binding later reads them by each row's
     * index.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(
        dailyWeathers: TenkijpWeatherForecastResponse.WeatherForecast?,
        hourlyWeathers: ForecastResponse?,
        modelCourses: List<ModelCourse>,
        activities: List<Activity>,
        mountains: List<Mountain>
    ) {
        this.dailyWeathers = dailyWeathers
        this.hourlyWeathers = hourlyWeathers
        this.modelCourses = modelCourses
        this.activities = activities
        this.mountains = mountains

        // The progress row is removed first so the new sections follow the description directly.
        removeSafely(ViewType.PROGRESS)

        // The weather row is added only when the weather holder accepts the pair of forecasts,
        // either of which may be null.
        if (MapDetailWeatherViewHolder.isWeatherAvailable(dailyWeathers, hourlyWeathers)) {
            contents.add(Content(ViewType.WEATHER))
        }
        // A non-empty list adds a headline and then one row per element carrying its index; an
        // empty list adds nothing, not even its headline.
        if (modelCourses.isNotEmpty()) {
            contents.add(Content(ViewType.MODEL_COURSE_HEAD))
            contents.addAll(modelCourses.mapIndexed { index, _ -> Content(ViewType.MODEL_COURSE_ITEM, index) })
        }
        if (activities.isNotEmpty()) {
            contents.add(Content(ViewType.ACTIVITY_HEAD))
            contents.addAll(activities.mapIndexed { index, _ -> Content(ViewType.ACTIVITY_ITEM, index) })
        }
        if (mountains.isNotEmpty()) {
            contents.add(Content(ViewType.MOUNTAIN_HEAD))
            contents.addAll(mountains.mapIndexed { index, _ -> Content(ViewType.MOUNTAIN_ITEM, index) })
        }
        if (map.tourismDetail != null) {
            contents.add(Content(ViewType.TOURISM))
        }
        // All rows are redrawn at once, since several sections may have been appended in one call.
        notifyDataSetChanged()
    }
}
