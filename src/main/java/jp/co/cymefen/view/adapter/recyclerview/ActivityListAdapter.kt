/*
 * Shows a feed of mixed rows in a RecyclerView: uploaded activities, not-yet-uploaded activities,
 * an empty/error placeholder and Braze ad cards. It uses ListAdapter, so each submitted list is
 * diffed against the current one. Each row's FeedItem2 type ordinal serves as the view type.
 * onCreateViewHolder maps that ordinal back to a holder class, and onBindViewHolder casts the
 * holder to the matching class and renders the item. Clicks inside uploaded-activity rows go
 * through a callback created at each bind to whichever optional listeners were passed in, and a
 * null listener makes that click do nothing. For two list types, binding and clicking an uploaded
 * activity also log analytics events.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.analytics.AppAnalytics
import braze.CardHelper
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.model.ActivityListType
import jp.co.cymefen.view.viewholder.ActivityViewHolder
import jp.co.cymefen.view.viewholder.BrazeAdViewHolder
import jp.co.cymefen.view.viewholder.EmptyOrErrorViewHolder
import jp.co.cymefen.view.viewholder.UnUploadedActivityViewHolder
import app.ui.listitem.FeedItem2
import app.ui.listitem.FeedItem2.FeedItemType
import app.res.ResourceIds

class ActivityListAdapter(
    context: Context,
    private val activityListType: ActivityListType,
    private val myUserId: Long,
    private val emptyContentNameResId: Int,
    private val emptyDescriptionResId: Int,
    private val adClickListener: OnAdClickListener?,
    private val activityClickListener: OnActivityClickListener?,
    private val userClickListener: OnUserClickListener?,
    private val reactionCountClickListener: OnReactionCountClickListener?,
    private val domoClickListener: OnDomoClickListener?,
    private val commentClickListener: OnCommentClickListener?,
    private val shareClickListener: OnShareClickListener?,
    private val editClickListener: OnEditClickListener?,
) : ListAdapter<FeedItem2, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedItem2>() {
    /**
     * Row identity is decided by FeedItem2.isSameItem, so DiffUtil can update a row in place
     * instead of removing and re-adding it when only its contents change.
     */
    override fun areItemsTheSame(oldItem: FeedItem2, newItem: FeedItem2): Boolean {
        return oldItem.isSameItem(newItem)
    }

    /**
     * When equals reports a difference the row is rebound, which for an uploaded activity also
     * logs its impression again.
     */
    override fun areContentsTheSame(oldItem: FeedItem2, newItem: FeedItem2): Boolean {
        return oldItem == newItem
    }
}) {
    private val firebaseTracker: AppAnalytics = AppAnalytics.getInstance(context)

    // Logs a click only for the recommended list or a landmark search opened from landmark search;
    // any other list type yields a null page type and nothing is sent. The activity id and the
    // item's traceId are sent as the item and request ids.
    private fun logSuisenClick(activityItem: FeedItem2.UploadedActivityItem) {
        val pageType = when (activityListType) {
            ActivityListType.RECOMMENDED -> "recommendation_list"
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH -> "landmark_search"
            else -> null
        }
        if (pageType != null) {
            firebaseTracker.logSuisenClick(
                place = pageType,
                itemType = "activity",
                itemId = activityItem.activity.id,
                requestId = activityItem.traceId
            )
        }
    }

    // Chooses the page type the same way as logSuisenClick but sends an impression event; it runs
    // on every bind, not once per item.
    private fun logSuisenImp(activityItem: FeedItem2.UploadedActivityItem) {
        val pageType = when (activityListType) {
            ActivityListType.RECOMMENDED -> "recommendation_list"
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH -> "landmark_search"
            else -> null
        }
        if (pageType != null) {
            firebaseTracker.logSuisenImpression(
                place = pageType,
                itemType = "activity",
                itemId = activityItem.activity.id,
                requestId = activityItem.traceId
            )
        }
    }

    // Read only when an empty/error row is bound, so a change reaches such a row only after it is
    // rebound, for example by notifyItemChanged or a new list.
    var isSearchMode: Boolean = false

    // The ordinal of the item's FeedItemType becomes the view type, and onCreateViewHolder turns
    // it back with entries[viewType], so both sides rely on the same enum order.
    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.ordinal
    }

    override fun getItemCount() = currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder was created from this item's own type, so the casts hold only while every
        // FeedItem2 subclass reports the FeedItemType whose holder it is cast to; a mismatch
        // throws ClassCastException.
        when(val item = currentList[position]) {
            is FeedItem2.UploadedActivityItem -> {
                // Fires on every bind, including rebinds after scrolling back or after a content
                // change.
                this@ActivityListAdapter.logSuisenImp(item)
                (holder as ActivityViewHolder).render(
                    activity = item.activity,
                    isOwn = item.activity.user?.id == myUserId,
                    object : ActivityViewHolder.Callback {
                        // The callback is built anew at each bind and captures item, so the logged
                        // click and the Domo, comment, share and edit forwards use this bind's
                        // activity, while the methods that receive an activity forward that
                        // argument.
                        override fun onActivityClick(activity: Activity) {
                            // The click is logged before the listener runs, so it is recorded even
                            // when no activity listener is set.
                            this@ActivityListAdapter.logSuisenClick(item)
                            activityClickListener?.onActivityClick(activity)
                        }

                        override fun onUserClick(activity: Activity, user: User) {
                            userClickListener?.onUserClick(user)
                        }

                        override fun onDomoClick(btnDomo: MaterialButton, viewBalloon: DomoBalloonView, tvCount: TextView) {
                            domoClickListener?.onClickDomo(item.activity, btnDomo, viewBalloon, tvCount)
                        }

                        override fun onDomoCancelClick(btnDomo: MaterialButton, tvCount: TextView, domoCount: Int) {
                            domoClickListener?.onClickDomoCancel(item.activity, btnDomo, tvCount, domoCount)
                        }

                        override fun onDomoLongClick(btnDomo: MaterialButton, viewDomoList: TextView) {
                            domoClickListener?.onLongClickDomo(item.activity, btnDomo, viewDomoList)
                        }

                        override fun onDomoCountClick(activity: Activity) {
                            reactionCountClickListener?.onClickDomoCount(activity)
                        }

                        override fun onCommentClick() {
                            commentClickListener?.onClickComment(item.activity)
                        }

                        override fun onCommentCountClick(activity: Activity) {
                            reactionCountClickListener?.onClickCommentCount(activity)
                        }

                        override fun onShareClick() {
                            shareClickListener?.onClickShare(item.activity)
                        }

                        override fun onShareUrlClick() {
                            shareClickListener?.onClickShareUrl(item.activity)
                        }

                        override fun onEditClick() {
                            editClickListener?.onClickEdit(item.activity)
                        }
                    }
                )
            }
            is FeedItem2.UnUploadedActivityItem -> {
                (holder as UnUploadedActivityViewHolder).render(item.activity)
            }
            is FeedItem2.EmptyOrErrorItem -> {
                (holder as EmptyOrErrorViewHolder).setEmptyContentNameTexts(
                    emptyContentNameResId,
                    emptyDescriptionResId,
                    ResourceIds.emptyContentSubText
                )
                // The holder may be reused for another row, so the texts and search mode are set
                // again on every bind before render receives the item's throwable.
                holder.setSearchMode(isSearchMode)
                holder.render(item.throwable)
            }
            is FeedItem2.BrazeAdItem -> {
                (holder as BrazeAdViewHolder).render(
                    item.card
                ) {
                    // The ad listener receives the value CardHelper.url returns for the card
                    // handed to this lambda.
                    adClickListener?.onAdClick(CardHelper.url(it))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // entries[viewType] throws for an out-of-range view type; because this when must cover
        // every FeedItemType, adding an entry without a branch here will not compile.
        return when (FeedItemType.entries[viewType]) {
            FeedItemType.UPLOADED_ACTIVITY -> ActivityViewHolder(parent)
            FeedItemType.UN_UPLOADED_ACTIVITY -> UnUploadedActivityViewHolder(parent)
            FeedItemType.EMPTY_OR_ERROR -> EmptyOrErrorViewHolder(parent)
            FeedItemType.BRAZE_AD -> BrazeAdViewHolder(parent)
        }
    }

    // Only ActivityViewHolder gets its own recycle hook; the other holders get only the default
    // handling from super.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when(holder) {
            is ActivityViewHolder -> holder.onViewRecycled()
        }
    }

    interface OnActivityClickListener {
        fun onActivityClick(activity: Activity)
    }

    interface OnUserClickListener {
        fun onUserClick(user: User)
    }

    // The view parameters are nullable so implementers may be called without views; the adapter's
    // own calls pass the holder's views.
    interface OnDomoClickListener {
        fun onClickDomo(
            activity: Activity,
            btnDomo: MaterialButton?,
            balloonView: DomoBalloonView?,
            tvDomoCount: TextView?,
        )
        fun onClickDomoCancel(activity: Activity, btnDomo: MaterialButton?, tvDomoCount: TextView?, domoCount: Int)
        fun onLongClickDomo(activity: Activity, btnDomo: MaterialButton?, tvDomoCount: TextView?)
    }

    interface OnCommentClickListener {
        fun onClickComment(activity: Activity)
    }

    interface OnAdClickListener {
        fun onAdClick(url: String)
    }

    // One listener serves both count taps; the adapter calls it from onDomoCountClick and from
    // onCommentCountClick.
    interface OnReactionCountClickListener {
        fun onClickCommentCount(activity: Activity)
        fun onClickDomoCount(activity: Activity)
    }

    interface OnShareClickListener {
        fun onClickShare(activity: Activity)
        fun onClickShareUrl(activity: Activity)
    }

    interface OnEditClickListener {
        fun onClickEdit(activity: Activity)
    }
}
