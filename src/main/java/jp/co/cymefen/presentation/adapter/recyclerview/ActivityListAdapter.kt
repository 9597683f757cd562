/*
 * Binds a list of ActivityListItem entries to a RecyclerView. For each item it picks one of six
 * holder types and forwards taps to optional listeners given at construction. Each item's viewType
 * enum ordinal serves as the RecyclerView view type: getItemViewType emits it, onCreateViewHolder
 * turns it back into a holder, and onBindViewHolder casts that holder according to the item's
 * subclass. Ad slots load lazily through ADGProvider, which reports back with the slot position so
 * that row can be rebound. State such as the empty-row throwable, the filter count and the
 * search-mode flag is read at bind time, so changes appear only after the affected rows are
 * rebound.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.R

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import e6.Tracker

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.ActivityListType
import jp.co.cymefen.presentation.model.item.ActivityListItem
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewholder.ADGViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityViewHolder
import jp.co.cymefen.presentation.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.presentation.viewholder.FilterViewHolder
import jp.co.cymefen.presentation.viewholder.SpaceViewHolder
import jp.co.cymefen.presentation.viewholder.UnUploadedActivityViewHolder

import X5.ADGProvider

/**
 * Constructor values are kept as given except filterCount, which setFilterCountAndNotify can
 * replace later; recyclerView is used only to check for a running layout pass before ad callbacks
 * notify.
 */
class ActivityListAdapter(
        context: Context,
        private val activityListType: ActivityListType,
        subscriptionStatus: String,
        private val myUserId: Long,
        private var filterCount: Int,
        private val emptyContentNameResId: Int,
        private val emptyDescriptionResId: Int,
        private val recyclerView: RecyclerView?,
        private val activityClickListener: OnActivityClickListener?,
        private val filterListener: OnHeaderFilterClickListener?,
        private val userClickListener: OnUserClickListener?,
        private val reactionCountClickListener: OnReactionCountClickListener?,
        private val domoClickListener: OnDomoClickListener?,
        private val commentClickListener: OnCommentClickListener?,
        private val shareClickListener: OnShareClickListener?,
        private val editClickListener: OnEditClickListener?
) : ListAdapter<ActivityListItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<ActivityListItem>() {
    /**
     * Identity uses full equality, so an item whose fields change counts as a different item:
     * DiffUtil removes the old row and inserts a new one instead of rebinding it in place.
     */
    override fun areItemsTheSame(oldItem: ActivityListItem, newItem: ActivityListItem): Boolean {
        return oldItem == newItem
    }

    /**
     * This is only reached for pairs that areItemsTheSame already found equal, so it always
     * returns true.
     */
    override fun areContentsTheSame(oldItem: ActivityListItem, newItem: ActivityListItem): Boolean {
        return oldItem == newItem
    }
}), ADGProvider.Listener {

    // Passed to the empty row's render on every bind; notifyThrowable sets it and clearThrowable
    // resets it to null.
    private var emptyThrowable: Throwable? = null
    private val tracker = Tracker.get(context)

    // Registers this adapter as the listener, so ad load results come back through onReceiveAd and
    // onFailedToReceiveAd.
    private val adgProvider = ADGProvider(context, this, subscriptionStatus)

    // Read only when the empty row binds; setting it does not trigger a rebind by itself.
    var isSearchMode: Boolean = false

    interface OnActivityClickListener {
        fun onActivityClick(activity: Activity)
    }

    interface OnHeaderFilterClickListener {
        fun onHeaderFilterClick()
    }

    interface OnUserClickListener {
        fun onUserClick(user: User)
    }

    interface OnReactionCountClickListener {
        fun onClickDomoCount(activity: Activity)

        fun onClickCommentCount(activity: Activity)
    }

    interface OnDomoClickListener {
        fun onLongClickDomo(activity: Activity, buttonView: MaterialButton, textView: TextView)

        fun onClickDomo(activity: Activity, buttonView: MaterialButton, balloonView: DomoBalloonView, textView: TextView)

        fun onClickDomoCancel(activity: Activity, buttonView: MaterialButton, textView: TextView, domoCount: Int)
    }

    interface OnCommentClickListener {
        fun onClickComment(activity: Activity)
    }

    interface OnShareClickListener {
        fun onClickShare(activity: Activity)
    }

    interface OnEditClickListener {
        fun onClickEdit(activity: Activity)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    // onCreateViewHolder maps this ordinal back with values(), so both methods depend on the same
    // enum order.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyThrowable(emptyThrowable: Throwable?) {
        this.emptyThrowable = emptyThrowable
        // Rebinds every row, which is how the empty row picks up the new throwable.
        notifyDataSetChanged()
    }

    // Does not notify, so the empty row keeps showing the old error until something else rebinds
    // it.
    fun clearThrowable() {
        this.emptyThrowable = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ActivityListItem.ViewType.values()[viewType]) {
            ActivityListItem.ViewType.HEADER_FILTER -> FilterViewHolder(parent)
            ActivityListItem.ViewType.UPLOADED_ACTIVITY -> ActivityViewHolder(parent)
            ActivityListItem.ViewType.UN_UPLOADED_ACTIVITY -> UnUploadedActivityViewHolder(parent)
            ActivityListItem.ViewType.EMPTY -> EmptyOrErrorViewHolder(parent)
            ActivityListItem.ViewType.SSP -> ADGViewHolder(parent)
            ActivityListItem.ViewType.SPACE -> SpaceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // Each branch casts the holder to the type for the item's subclass, which relies on the
        // item's viewType matching that subclass; a mismatch throws ClassCastException.
        if (item is ActivityListItem.HeaderFilter) {
            val filterViewHolder = holder as FilterViewHolder
            filterViewHolder.bind { filterListener?.onHeaderFilterClick() }
            filterViewHolder.setCount(filterCount)
        } else if (item is ActivityListItem.UploadedActivity) {
            // Logs an impression on every bind, so a row that scrolls off and back is logged
            // again.
            logSuisenImp(item)
            val activityViewHolder = holder as ActivityViewHolder
            // The own-post flag is true only when the author id equals myUserId; a null user gives
            // false.
            activityViewHolder.render(item.activity, item.activity.user?.id == myUserId, false, object : ActivityViewHolder.Callback {
                override fun onClickActivity(activity: Activity){
                    logSuisenClick(item)
                    activityClickListener?.onActivityClick(activity)
                }

                override fun onClickUser(activity: Activity, user: User){
                    userClickListener?.onUserClick(user)
                }

                override fun onClickDomoCount(activity: Activity){
                    reactionCountClickListener?.onClickDomoCount(activity)
                }

                override fun onClickDomo(button: MaterialButton, balloonView: DomoBalloonView, textView: TextView){
                    // The domo, comment, share and edit callbacks carry no activity, so the
                    // activity of the item bound here is forwarded instead.
                    domoClickListener?.onClickDomo(item.activity, button, balloonView, textView)
                }

                override fun onLongClickDomo(button: MaterialButton, textView: TextView){
                    domoClickListener?.onLongClickDomo(item.activity, button, textView)
                }

                override fun onClickDomoCancel(button: MaterialButton, textView: TextView, domoCount: Int){
                    domoClickListener?.onClickDomoCancel(item.activity, button, textView, domoCount)
                }

                override fun onClickCommentCount(activity: Activity){
                    reactionCountClickListener?.onClickCommentCount(activity)
                }

                override fun onClickComment(){
                    commentClickListener?.onClickComment(item.activity)
                }

                override fun onClickShare(){
                    shareClickListener?.onClickShare(item.activity)
                }

                override fun onClickEdit(){
                    editClickListener?.onClickEdit(item.activity)
                }
            })
        } else if (item is ActivityListItem.UnUploadedActivity) {
            val unUploadedHolder = holder as UnUploadedActivityViewHolder
            unUploadedHolder.render(item.activity)
        } else if (item is ActivityListItem.Empty) {
            val emptyViewHolder = holder as EmptyOrErrorViewHolder
            emptyViewHolder.setTexts(emptyContentNameResId, emptyDescriptionResId, R.drawable.i_ic_moro_mountain)
            emptyViewHolder.setSearchMode(isSearchMode)
            emptyViewHolder.render(emptyThrowable)
        } else if (item is ActivityListItem.SSP) {
            val adgHolder = holder as ADGViewHolder
            // The holder is cleared first because it may be recycled from another ad slot; an ad
            // state not matched below leaves it empty.
            adgHolder.clear()
            // Ad state: 0 requests an ad, 2 shows the loaded ad, 1 and 4 show no ad
            when (adgProvider.getAdState(position)) {
                // The result arrives later through onReceiveAd or onFailedToReceiveAd, which
                // rebind this position so the state is read again.
                0 -> adgProvider.requestAd(position)
                1, 4 -> adgHolder.renderNoAd()
                2 -> adgHolder.renderNativeAd(adgProvider.getNativeAd(position))
            }
        } else if (item is ActivityListItem.Space) {
            val spaceHolder = holder as SpaceViewHolder
            spaceHolder.render(item.heightDp)
        }
    }

    // The position check drops results for slots past the end after the list has shrunk. Notifying
    // during a layout pass makes RecyclerView throw, so that case is skipped; with no RecyclerView
    // set, null == false evaluates to false and no notify happens, so the slot stays unchanged
    // until it is next bound.
    override fun onFailedToReceiveAd(position: Int) {
        if (position < itemCount) {
            if (recyclerView?.isComputingLayout == false) {
                notifyItemChanged(position)
            }
        }
    }

    // Uses the same guards as onFailedToReceiveAd; the rebind reads the ad state again in
    // onBindViewHolder.
    override fun onReceiveAd(position: Int) {
        if (position < itemCount) {
            if (recyclerView?.isComputingLayout == false) {
                notifyItemChanged(position)
            }
        }
    }

    // Only the recommended list and the landmark-search-from-landmark-search list log; every other
    // list type does nothing.
    private fun logSuisenClick(activity: ActivityListItem.UploadedActivity) {
        when (activityListType) {
            ActivityListType.RECOMMENDED -> {
                tracker.logClick("recommendation_list", "activity", activity.activity.id, activity.traceId)
            }
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH -> {
                tracker.logClick("landmark_search", "activity", activity.activity.id, activity.traceId)
            }
            else -> {}
        }
    }

    // Mirrors logSuisenClick with the same screen names and trace id, but records impressions.
    private fun logSuisenImp(activity: ActivityListItem.UploadedActivity) {
        when (activityListType) {
            ActivityListType.RECOMMENDED -> {
                tracker.logImpression("recommendation_list", "activity", activity.activity.id, activity.traceId)
            }
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH -> {
                tracker.logImpression("landmark_search", "activity", activity.activity.id, activity.traceId)
            }
            else -> {}
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFilterCountAndNotify(count: Int) {
        // Every row is rebound, although only the header filter row reads filterCount.
        filterCount = count
        notifyDataSetChanged()
    }
}
