/*
 * Shows activities in a RecyclerView as rows of five kinds: an optional filter header, uploaded
 * activities, un-uploaded activities, ad slots and a single empty-or-error row. The list is filled
 * page by page through update. updateActivity, deleteActivity and turnOnPointProvidedStatus then
 * change it in place, and each one notifies only the rows it touches. Ad rows are bound through
 * adgProvider, and its results come back through onReceiveAd and onFailedToReceiveAd, which
 * refresh the matching row. Instances are made only through Builder, which supplies the listeners
 * and defaults.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewholder.ADGViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityViewHolder
import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.presentation.viewholder.FilterViewHolder

import mc.j_2
import mc.o0_2

import nc.a_2

import tc.z_2

import yc.l_2

/**
 * Every row type comes from items, so the row count, the view type and the bound data all stay
 * consistent as long as items changes only through the methods here. A null listener turns off the
 * matching click forwarding.
 */
class ActivityAdapter private constructor(
    private val context: Context,
    private val emptyContentNameResId: Int,
    private val emptyDescriptionResId: Int,
    private var filterCount: Int,
    private val activityClickListener: OnActivityClickListener?,
    private val filterListener: OnHeaderFilterClickListener?,
    private val userClickListener: OnUserClickListener?,
    private val reactionCountClickListener: OnReactionCountClickListener?,
    private val recyclerView: RecyclerView?,
    private val enableAd: Boolean,
    subscriptionStatus: String
) : RecyclerView.h_2<RecyclerView.d0_2>(), IPagingAdapter<Any>, a_2.b_2 {
    /**
     * The single source of rows. Each entry pairs a view type with its activity, which is null for
     * the header, ad and empty rows.
     */
    private val items = ArrayList<Item>()
    /**
     * Created with this adapter as its callback target, so the ad results it reports arrive in
     * onReceiveAd and onFailedToReceiveAd.
     */
    private val adgProvider: a_2
    /**
     * Error shown by the empty row. It is set by notifyThrowable and reset to null by each update.
     */
    private var emptyThrowable: Throwable? = null
    /**
     * Only passed to the empty row, which uses it together with the empty-search-result text.
     */
    var isSearchMode = false

    init {
        adgProvider = a_2(context, this, subscriptionStatus)
    }

    /**
     * Creates a holder for each of the five view types. Any other value throws, so a new type must
     * be added both here and in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.d0_2 {
        return when (viewType) {
            VIEW_TYPE_HEADER_FILTER -> {
                FilterViewHolder(parent)
            }
            VIEW_TYPE_UPLOADED_ITEM -> {
                ActivityViewHolder(parent)
            }
            VIEW_TYPE_UN_UPLOADED_ITEM -> {
                // The parent is used only for layout params and is not attached here; RecyclerView
                // attaches the view itself.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_activity_unuploaded, parent,
                    false
                )
                UnUploadedActivityViewHolder(view)
            }
            VIEW_TYPE_SSP -> {
                ADGViewHolder(parent)
            }
            VIEW_TYPE_EMPTY -> {
                EmptyOrErrorViewHolder(parent)
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    /**
     * Casts each holder according to the type stored in items. A holder of the wrong class would
     * therefore throw a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER_FILTER -> {
                val filterViewHolder = holder as FilterViewHolder
                filterViewHolder.setCount(filterCount)
                filterViewHolder.setOnClick {
                    // The header is only added when filterListener is non-null, so this check only
                    // matters if that invariant changes.
                    if (filterListener == null) return@setOnClick
                    filterListener.onHeaderFilterClick()
                }
            }
            VIEW_TYPE_UPLOADED_ITEM -> {
                val viewHolder = holder as ActivityViewHolder
                // Activity rows are always created with an activity in update, so the non-null
                // assertion holds for these types.
                val activity = items[position].activity!!
                viewHolder.render(activity, false, false,
                    object : ActivityViewHolder.Callback {
                        override fun onClickEdit() { /*empty*/
                        }

                        override fun onClickActivity(activity: Activity) {
                            if (activityClickListener == null) return
                            activityClickListener.onActivityClick(activity)
                        }

                        override fun onClickDomo(
                            domoButton: MaterialButton,
                            domoBalloon: DomoBalloonView,
                            countText: TextView
                        ) { /*empty*/
                        }

                        override fun onLongClickDomo(
                            domoButton: MaterialButton,
                            countText: TextView
                        ) { /*empty*/
                        }

                        override fun onClickDomoCancel(
                            domoButton: MaterialButton,
                            countText: TextView,
                            adapterPosition: Int
                        ) { /*empty*/
                        }

                        override fun onClickUser(user: User) {
                            if (userClickListener == null) return
                            userClickListener.onUserClick(user)
                        }

                        override fun onClickComment() { /*empty*/
                        }

                        override fun onClickShare() { /*empty*/
                        }

                        override fun onClickDomoCount(activity: Activity) {
                            if (reactionCountClickListener == null) return
                            reactionCountClickListener.onClickDomoCount(activity)
                        }

                        override fun onClickCommentCount(activity: Activity) {
                            if (reactionCountClickListener == null) return
                            reactionCountClickListener.onClickCommentCount(activity)
                        }
                    })
            }
            VIEW_TYPE_UN_UPLOADED_ITEM -> {
                val viewHolder = holder as UnUploadedActivityViewHolder
                val activity = items[position].activity!!
                showUnUploadedActivity(viewHolder, activity)
            }
            VIEW_TYPE_SSP -> {
                val viewHolder = holder as ADGViewHolder
                // A recycled holder may still show an earlier ad, so it is cleared before the
                // state check. A state other than 0, 1, 2 or 4 leaves it empty.
                viewHolder.clear()
                // ad state of this position as reported by the provider
                when (adgProvider.c(position)) {
                    // In state 0, adgProvider.f is called for this position, and the row is
                    // refreshed later through the ad callbacks.
                    0 -> {
                        adgProvider.f(position)
                    }
                    1, 4 -> {
                        viewHolder.renderNoAd()
                    }
                    // In state 2, the native ad is rendered and a bottom padding of 24 converted
                    // through o0_2 is added.
                    2 -> {
                        val nativeAd = adgProvider.d(position)
                        viewHolder.renderNativeAd(nativeAd)
                        viewHolder.setPaddingBottom(o0_2.a.a(context, 24F))
                    }
                }
            }
            VIEW_TYPE_EMPTY -> {
                val viewHolder = holder as EmptyOrErrorViewHolder
                viewHolder.setTexts(
                    emptyContentNameResId,
                    emptyDescriptionResId,
                    R.string.empty_search_result
                )
                // The error is rendered after the texts and the search mode are set, so render
                // sees the current configuration.
                viewHolder.setSearchMode(isSearchMode)
                viewHolder.render(emptyThrowable)
            }
            else -> {
                throw IllegalStateException("This view type is not allowed here.")
            }
        }
    }

    /**
     * Fills the row's map name through z_2.a and shows startAt and finishAt, each formatted by
     * j_2.q, joined as "start - finish".
     */
    private fun showUnUploadedActivity(
        holder: UnUploadedActivityViewHolder,
        activity: Activity
    ) {
        z_2.a(holder.mapNameText, activity)
        val startAt = j_2.q(activity.startAt)
        val finishAt = j_2.q(activity.finishAt)
        val range = "$startAt - $finishAt"
        holder.timeText.text = range
    }

    /**
     * The filter header exists exactly when a filter listener was given to the Builder.
     */
    private fun shouldShowFilterHeader(): Boolean {
        return this.filterListener != null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Throws IndexOutOfBounds for a position outside items, so callers must stay within
     * getItemCount.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Acts only on the first item for which event.c returns true and then stops, so duplicate
     * matches beyond the first are left alone.
     */
    fun turnOnPointProvidedStatus(event: l_2) {
        for ((i, item) in items.withIndex()) {
            if (event.c(item.activity)) {
                // The old status is read before the activity is changed, so the row is redrawn
                // only when it actually flips from not provided to provided.
                val isProvided = item.activity!!.isPointProvided
                item.activity!!.pointProvidedBefore = true
                item.activity!!.turnOnPointProvidedStatus()
                if (!isProvided) {
                    notifyItemChanged(i)
                }
                break
            }
        }
    }

    override fun addAll(list: List<*>, replaceOldData: Boolean) { /* Do nothing */
    }

    /**
     * With offset 0, the list is rebuilt from scratch. With any other offset, rows are appended
     * after the existing ones. A null or empty first page gives only the optional header plus the
     * empty row; a null later page only re-notifies.
     */
    fun update(offset: Int, activities: ArrayList<Activity>?) {
        emptyThrowable = null
        val list = ArrayList<Item>()
        // The header is added ahead of the clear below but goes into the local list, so it ends up
        // as the first row after the rebuild.
        if (offset == 0 && shouldShowFilterHeader()) {
            list.add(Item(VIEW_TYPE_HEADER_FILTER))
        }
        if (offset == 0) {
            items.clear()
            if (activities.isNullOrEmpty()) {
                list.add(Item(VIEW_TYPE_EMPTY))
                items.addAll(list)
                notifyDataSetChanged()
                return
            }
        }
        if (activities != null) {
            // The count restarts at 1 on every call, so ad slots are spaced within each page. For
            // example, 12 new activities get an ad row after the 5th and after the 10th.
            var count = 1 // 1 is for the first item
            val newActivities = arrayListOf<Activity>()
            for (activity in activities) {
                // An id of 0 is always treated as new. Any other id is skipped when an existing
                // row already holds it, which removes overlap between pages but not duplicates
                // inside this page.
                val newActivity =
                    activity.id == 0L || items.none { item: Item -> item.activity != null && item.activity!!.id == activity.id }
                if (newActivity) {
                    newActivities.add(activity)
                }
            }
            for (activity in newActivities) {
                if (activity.isUploaded) {
                    list.add(Item(VIEW_TYPE_UPLOADED_ITEM, activity))
                } else {
                    list.add(Item(VIEW_TYPE_UN_UPLOADED_ITEM, activity))
                }
                // Only activities actually added advance the count, so skipped duplicates do not
                // shift the ad positions.
                if (enableAd && count % 5 == 0) {
                    list.add(Item(VIEW_TYPE_SSP))
                }
                count += 1
            }
        }
        items.addAll(list)
        // The whole list is redrawn even when only rows were appended.
        notifyDataSetChanged()
    }

    /**
     * Finds the first row holding the activity's id. It either removes that row, when asked to and
     * the activity is not bookmarked, or replaces the stored activity and redraws only that row.
     * An id that is not present does nothing.
     */
    fun updateActivity(activity: Activity, willRemoveIfNotBookmarked: Boolean) {
        if (items.isEmpty()) return
        for (i in 0 until itemCount) {
            if (items[i].activity != null && activity.id == items[i].activity!!.id) {
                if (willRemoveIfNotBookmarked && !activity.isBookmark) {
                    deleteActivity(activity.id)
                } else {
                    items[i].activity = activity
                    notifyItemChanged(i)
                }
                // Returns right after the first match, because deleteActivity may have shrunk
                // items while this loop's bound is still the old count.
                return
            }
        }
    }

    /**
     * Counts only the rows that carry an activity, so the header, ad and empty rows are excluded.
     * For example, a header plus 5 activities and 1 ad gives 5.
     */
    val activitiesSize: Int
        get() {
            if (items.isEmpty()) {
                return 0
            }
            val items = ArrayList<Item>()
            for (item in this.items) {
                if (item.activity != null) {
                    items.add(item)
                }
            }
            return items.size
        }

    /**
     * Removes the first row whose activity has the id. When no activity rows remain, the list is
     * rebuilt through update(0, null), which shows the header (if any) and the empty row;
     * otherwise only the removal is notified.
     */
    fun deleteActivity(id: Long) {
        if (items.isEmpty()) return
        for (i in items.indices) {
            if (items[i].activity != null) {
                if (id == items[i].activity!!.id) {
                    items.removeAt(i)
                    if (activitiesSize == 0) {
                        update(0, null)
                    } else {
                        notifyItemRemoved(i)
                    }
                    // Stops right after removeAt, since continuing with the shifted indices would
                    // skip or overrun rows.
                    break
                }
            }
        }
    }

    /**
     * The empty row reads emptyThrowable when it binds, so a full redraw is needed for the error
     * to appear.
     */
    fun notifyThrowable(throwable: Throwable?) {
        emptyThrowable = throwable
        notifyDataSetChanged()
    }

    /**
     * The header holder reads filterCount each time it binds, so redrawing is enough to show the
     * new count.
     */
    fun setFilterCountAndNotify(count: Int) {
        filterCount = count
        notifyDataSetChanged()
    }

    /**
     * Refreshes the ad row at the reported position. The refresh is skipped while RecyclerView is
     * computing layout, because RecyclerView rejects notifications in that phase, and it is also
     * skipped when no recyclerView was given or the position is beyond the list.
     */
    override fun onReceiveAd(position: Int) {
        if (position < itemCount && recyclerView != null && !recyclerView.isComputingLayout) {
            notifyItemChanged(position)
        }
    }

    override fun onFailedToReceiveAd(position: Int) {
        if (position < itemCount && recyclerView != null && !recyclerView.isComputingLayout) {
            notifyItemChanged(position)
        }
    }

    /**
     * activity is mutable so that updateActivity can swap in a new instance without rebuilding the
     * row.
     */
    private inner class Item(val type: Int, var activity: Activity? = null)
    /**
     * Collects the adapter options. Without setFilterClickListener there is no header, and without
     * setRecyclerView the ad callbacks never refresh rows.
     */
    class Builder(
        private val context: Context,
        private val subscriptionStatus: String
    ) {
        private var emptyContentNameResId: Int
        private var emptyDescriptionResId: Int
        private var filterCount: Int
        private var activityClickListener: OnActivityClickListener? = null
        private var filterListener: OnHeaderFilterClickListener? = null
        private var userClickListener: OnUserClickListener? = null
        private var reactionCountClickListener: OnReactionCountClickListener? = null
        private var recyclerView: RecyclerView? = null
        /**
         * Ads are on unless disableAd is called.
         */
        private var enableAd = true
        fun build(): ActivityAdapter {
            return ActivityAdapter(
                context,
                emptyContentNameResId,
                emptyDescriptionResId,
                filterCount,
                activityClickListener,
                filterListener,
                userClickListener,
                reactionCountClickListener,
                recyclerView,
                enableAd,
                subscriptionStatus
            )
        }

        fun setActivityClickListener(onActivityClickListener: OnActivityClickListener): Builder {
            activityClickListener = onActivityClickListener
            return this
        }

        fun setFilterClickListener(listener: OnHeaderFilterClickListener): Builder {
            filterListener = listener
            return this
        }

        fun setRecyclerView(recyclerView: RecyclerView): Builder {
            this.recyclerView = recyclerView
            return this
        }

        fun setUserClickListener(onUserClickListener: OnUserClickListener): Builder {
            userClickListener = onUserClickListener
            return this
        }

        fun disableAd(): Builder {
            enableAd = false
            return this
        }

        fun emptyContentNameResId(redId: Int): Builder {
            emptyContentNameResId = redId
            return this
        }

        fun emptyDescriptionResId(redId: Int): Builder {
            emptyDescriptionResId = redId
            return this
        }

        fun filterCount(filterCount: Int): Builder {
            this.filterCount = filterCount
            return this
        }

        fun setReactionCountClickListener(
            reactionCountClickListener: OnReactionCountClickListener?
        ): Builder {
            this.reactionCountClickListener = reactionCountClickListener
            return this
        }

        /**
         * Defaults apply until the matching setters override them; the empty row uses the activity
         * and pull-to-refresh texts.
         */
        init {
            emptyContentNameResId = R.string.activity
            emptyDescriptionResId = R.string.pull_down_refresh
            filterCount = 0
        }
    }

    /**
     * Holds the map name text and the date text of the un-uploaded activity layout.
     */
    private class UnUploadedActivityViewHolder(itemView: View) : RecyclerView.d0_2(itemView) {
        val mapNameText: TextView = itemView.findViewById(R.id.map_name_text)
        val timeText: TextView = itemView.findViewById(R.id.date_text)
    }

    interface OnReactionCountClickListener {
        fun onClickDomoCount(activity: Activity)
        fun onClickCommentCount(activity: Activity)
    }

    interface OnActivityClickListener {
        fun onActivityClick(activity: Activity)
    }

    interface OnUserClickListener {
        fun onUserClick(user: User)
    }

    interface OnHeaderFilterClickListener {
        fun onHeaderFilterClick()
    }

    /**
     * These values are both the view types and the type tags stored in items, so each one must
     * stay unique.
     */
    companion object {
        private const val VIEW_TYPE_HEADER_FILTER = 0
        private const val VIEW_TYPE_UPLOADED_ITEM = 1
        private const val VIEW_TYPE_UN_UPLOADED_ITEM = 2
        private const val VIEW_TYPE_EMPTY = 3
        private const val VIEW_TYPE_SSP = 4
    }
}
