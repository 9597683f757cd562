/*
 * Builds the access information screen for a ModelCourse as a flat list of typed rows: titles,
 * subtitles, descriptions, dividers, spacers and landmark cards. update turns the course's start
 * and goal details into rows and hands them to ListAdapter, which diffs them against the rows
 * already shown. getItemViewType sends each row's ViewType ordinal to RecyclerView,
 * onCreateViewHolder turns that ordinal back into a holder class, and onBindViewHolder casts the
 * holder to the class that matches the row. Landmark rows pass taps on to the two callbacks given
 * at construction.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.presentation.viewholder.DividerViewHolder
import jp.co.cymefen.presentation.viewholder.NewModelCourseAccessInfoLandmarkViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.TextBody2ViewHolder
import jp.co.cymefen.presentation.viewholder.TextHeadline2ViewHolder
import jp.co.cymefen.presentation.viewholder.TextSubtitle1ViewHolder

class NewModelCourseAccessInfoAdapter(
    private val onClickOpenByMap: (ModelCourseDetailPoint) -> Unit,
    private val onClickUrl: (url: String) -> Unit,
) : ListAdapter<NewModelCourseAccessInfoAdapter.Content, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Content>() {
        /**
         * Rows carry no ids, so identity is full data-class equality, and two equal rows such as
         * two Space(16) count as the same item; an edited row shows as a removal plus an insertion
         * rather than a change.
         */
        override fun areItemsTheSame(oldItem: Content, newItem: Content): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Content, newItem: Content): Boolean {
            return oldItem == newItem
        }
    }
) {

    // Each entry's ordinal serves as the RecyclerView view-type int and is turned back through
    // values() in onCreateViewHolder, so every entry needs a branch in both when blocks.
    enum class ViewType {
        Title,
        SubTitle,
        Description,
        Border,
        AccessLandmark,
        Space,
    }

    sealed class Content {
        /**
         * Each subclass sets this by default; passing another value would make onCreateViewHolder
         * create a holder that onBindViewHolder's cast for that row does not expect.
         */
        abstract val viewType: ViewType

        data class Title(
            @StringRes val titleResId: Int,
            override val viewType: ViewType = ViewType.Title,
        ) : Content()

        data class SubTitle(
            @StringRes val titleResId: Int,
            override val viewType: ViewType = ViewType.SubTitle,
        ) : Content()

        data class Description(
            @StringRes val titleResId: Int,
            override val viewType: ViewType = ViewType.Description,
        ) : Content()

        data class Border(
            override val viewType: ViewType = ViewType.Border,
        ) : Content()

        /**
         * isStart and isGoal mark the section's main point; update passes false for both on every
         * extra access point.
         */
        data class AccessLandmark(
            val detailPoint: ModelCourseDetailPoint,
            val isStart: Boolean = false,
            val isGoal: Boolean = false,
            override val viewType: ViewType = ViewType.AccessLandmark,
        ) : Content()

        /**
         * update uses 16 under a title or subtitle, 24 before the other access subtitle and 32
         * between the start and goal sections.
         */
        data class Space(
            val heightDp: Int,
            override val viewType: ViewType = ViewType.Space,
        ) : Content()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because each holder was created from the same row's viewType. Border
        // rows need no binding.
        when (val content = currentList[position]) {
            is Content.Title -> (holder as TextHeadline2ViewHolder).render(content.titleResId)
            is Content.SubTitle -> (holder as TextSubtitle1ViewHolder).render(content.titleResId)
            is Content.Description -> (holder as TextBody2ViewHolder).render(content.titleResId)
            is Content.Border -> {}
            is Content.AccessLandmark -> (holder as NewModelCourseAccessInfoLandmarkViewHolder).render(
                content.detailPoint,
                content.isStart,
                content.isGoal,
                { onClickOpenByMap(it) },
                { onClickUrl(it) },
            )
            is Content.Space -> (holder as SpaceViewHolder).render(content.heightDp)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a Space row returns ViewType.Space.ordinal, which is 5.
        return currentList[position].viewType.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // An int outside the enum's range throws here.
        val type = ViewType.values()[viewType]
        return when (type) {
            ViewType.Title -> TextHeadline2ViewHolder(parent)
            ViewType.SubTitle -> TextSubtitle1ViewHolder(parent)
            ViewType.Description -> TextBody2ViewHolder(parent)
            ViewType.Border -> DividerViewHolder(parent)
            ViewType.AccessLandmark -> NewModelCourseAccessInfoLandmarkViewHolder(parent)
            ViewType.Space -> SpaceViewHolder(parent)
        }
    }

    // When details is null, the method returns before submitList, so the rows already shown stay
    // on screen.
    fun update(modelCourse: ModelCourse) {
        val details = modelCourse.details ?: return
        val items = mutableListOf<Content>()

        // 出発地点
        details.start?.let {
            // An empty section adds nothing, not even its title.
            if(it.isEmpty()) {
                return@let
            }

            items.add(Content.Title(R.string.access_point_start))
            items.add(Content.Space(16))

            // The main point is optional. Without it, the section shows its title, spacer and any
            // other points.
            it.startingPoint?.let {
                items.add(Content.AccessLandmark(it, true, false))
            }

            // The divider and the other access subtitle appear only when otherPoints is present
            // and not empty. Points are then listed by kind in a fixed order: stations, busStops,
            // parkings, hotSprings, bathrooms, waters.
            if(it.otherPoints != null && !it.otherPoints.isEmpty()) {
                items.add(Content.Border())

                // その他のアクセス
                items.add(Content.Space(24))
                items.add(Content.SubTitle(R.string.access_point_detail_other_title))
                items.add(Content.Space(16))
                items.addAll(it.otherPoints.stations.map { Content.AccessLandmark(it, false, false) })
                items.addAll(it.otherPoints.busStops.map { Content.AccessLandmark(it, false, false) })
                items.addAll(it.otherPoints.parkings.map { Content.AccessLandmark(it, false, false) })
                items.addAll(it.otherPoints.hotSprings.map { Content.AccessLandmark(it, false, false) })
                items.addAll(it.otherPoints.bathrooms.map { Content.AccessLandmark(it, false, false) })
                items.addAll(it.otherPoints.waters.map { Content.AccessLandmark(it, false, false) })
            }
        }

        // 到着地点
        details.goal?.let {
            if(it.isEmpty()) {
                return@let
            }

            // 既に出発地点アクセスを追加しているなら間隔を空ける
            if(details.start?.isEmpty() == false) {
                items.add(Content.Space(32))
            }

            items.add(Content.Title(R.string.access_point_goal))
            items.add(Content.Space(16))

            // == true treats null as false, so the goal's own points are still listed when
            // sameness is unknown. When start and goal are the same, this section is Space(32),
            // Title, Space(16) and Description.
            if(details.isSameStartAndGoal() == true) {
                items.add(Content.Description(R.string.access_point_same_start_and_goal))
            } else {
                it.startingPoint?.let {
                    items.add(Content.AccessLandmark(it, false, true))
                }
                if(it.otherPoints != null && !it.otherPoints.isEmpty()) {
                    items.add(Content.Border())

                    // その他のアクセス
                    items.add(Content.Space(24))
                    items.add(Content.SubTitle(R.string.access_point_detail_other_title))
                    items.add(Content.Space(16))
                    items.addAll(it.otherPoints.stations.map { Content.AccessLandmark(it, false, false) })
                    items.addAll(it.otherPoints.busStops.map { Content.AccessLandmark(it, false, false) })
                    items.addAll(it.otherPoints.parkings.map { Content.AccessLandmark(it, false, false) })
                    items.addAll(it.otherPoints.hotSprings.map { Content.AccessLandmark(it, false, false) })
                    items.addAll(it.otherPoints.bathrooms.map { Content.AccessLandmark(it, false, false) })
                    items.addAll(it.otherPoints.waters.map { Content.AccessLandmark(it, false, false) })
                }
            }
        }
        // A fresh list is built on each call, and DiffUtil compares it with the current one using
        // the callback above.
        submitList(items)
    }
}
