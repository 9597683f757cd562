/*
 * Turns a list of FeedItem variants into timeline rows, choosing a view holder for each item type
 * and binding it with handlers that log analytics events and then call the lambdas carried by the
 * item. The view type is the ordinal of the item's type enum, and onCreateViewHolder maps that
 * ordinal back to the enum, so the two methods and the casts in onBindViewHolder must agree. Domo
 * taps on activity and journal rows go to the DomoCallback passed in. Point-provided changes
 * arrive through turnOnPointProvidedStatus and revertDomoUiToBefore. These change entities already
 * held in currentList and then request the rebinds themselves.
 */
package jp.co.cymefen.view.adapter.recyclerview

import app.analytics.AppAnalytics
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import cymefen.wrapper.PointProvidedEvent
import app.ui.listitem.FeedItem
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.viewholder.ActivityViewHolder
import jp.co.cymefen.view.viewholder.BrazeAdViewHolder
import jp.co.cymefen.view.viewholder.DividerViewHolder
import jp.co.cymefen.view.viewholder.JournalViewHolder
import jp.co.cymefen.view.viewholder.PersonalSectionViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import jp.co.cymefen.view.viewholder.TextHeadline2ViewHolder
import jp.co.cymefen.view.viewholder.UserViewHolder

/**
 * The context is used only to get the analytics instance. domoCallback receives every domo click,
 * long click and cancel from activity and journal rows, with that row's entity as the target.
 */
class TimelineAdapter(
    context: Context,
    private val domoCallback: DomoCallback
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<FeedItem>() {
    /**
     * Activity, journal, user and personal-section rows match by their id or card id, so an
     * updated entity keeps its row and is animated as a change. Title, divider, space and ad rows
     * fall back to equality, so any field change makes them count as a different item.
     */
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        if (oldItem is FeedItem.PersonalSectionItem && newItem is FeedItem.PersonalSectionItem) {
            return oldItem.brazePersonalSection.cardId == newItem.brazePersonalSection.cardId
        }
        if (oldItem is FeedItem.UserItem && newItem is FeedItem.UserItem) {
            return oldItem.user.id == newItem.user.id
        }
        if (oldItem is FeedItem.JournalItem && newItem is FeedItem.JournalItem) {
            return oldItem.journal.id == newItem.journal.id
        }
        if (oldItem is FeedItem.ActivityItem && newItem is FeedItem.ActivityItem) {
            return oldItem.activity.id == newItem.activity.id
        }
        return oldItem == newItem
    }

    /**
     * Entities changed in place by turnOnPointProvidedStatus and the revert helpers are the same
     * objects in the old and new lists, so equality cannot reveal those changes; those methods
     * call notifyItemChanged themselves.
     */
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem == newItem
    }
}) {

    // A single analytics instance shared by every impression and click handler below.
    private val firebaseTracker = AppAnalytics.getInstance(context)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // onCreateViewHolder turns this ordinal back into the enum, so each FeedItem subclass must
        // report the type whose holder its branch in onBindViewHolder casts to.
        return item.type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the holder to the class created for that type; a mismatch throws
        // ClassCastException. Impressions logged here fire on every bind, including scroll-back
        // rebinds and notifyItemChanged.
        when (val item = getItem(position)) {
            is FeedItem.PersonalSectionItem -> {
                // On click, the card's click is logged before the item's handler runs. On close,
                // the card is dismissed before item.onCloseClick runs.
                item.brazePersonalSection.logImpression()
                (holder as PersonalSectionViewHolder).bind(
                    brazePersonalSection = item.brazePersonalSection,
                    onClick = {
                        item.brazePersonalSection.logClick()
                        item.onClick.invoke()
                    },
                    onCloseClick = {
                        item.brazePersonalSection.dismissCard()
                        item.onCloseClick.invoke()
                    }
                )
            }

            is FeedItem.ActivityItem -> {
                (holder as ActivityViewHolder).render(item.activity, item.isMine, createActivityViewHolderCallback(item))
            }

            is FeedItem.JournalItem -> {
                (holder as JournalViewHolder).render(item.journal, item.isMine, createJournalViewHolderCallback(item))
            }

            is FeedItem.BrazeAdItem -> {
                (holder as BrazeAdViewHolder).render(item.card, onClick = { item.onAdClick(it) })
            }

            is FeedItem.UserItem -> {
                // Logged on each bind of a user row, with source "home_timeline" and kind "user".
                firebaseTracker.logSuisenImpression("home_timeline", "user", item.user.id, null)
                (holder as UserViewHolder).render(
                    showDivider = false,
                    user = item.user,
                    onClick = {
                        firebaseTracker.logSuisenClick("home_timeline", "user", it.id, null)
                        item.onUserClick.invoke(item.user)
                    },
                    onActionClick = {
                        if (!it.isFollow) {
                            // The follow and click events are logged only when it.isFollow is
                            // false; item.onFollowUserClick runs in both cases.
                            firebaseTracker.logFollow(it.id, "timeline")
                            firebaseTracker.logSuisenClick("home_timeline", "user", it.id, null)
                        }
                        item.onFollowUserClick.invoke(it)
                    }
                )
            }

            is FeedItem.TitleItem -> {
                (holder as TextHeadline2ViewHolder).render(item.titleResId, 16, 16, 16, 8)
            }

            is FeedItem.DividerItem -> {
            }

            is FeedItem.SpaceItem -> {
                (holder as SpaceViewHolder).render(item.heightDp)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // entries[viewType] throws for an ordinal outside the enum. The when is exhaustive, so a
        // new ItemType needs a branch here. Divider rows are never bound.
        return when (FeedItem.ItemType.entries[viewType]) {
            FeedItem.ItemType.PersonalSection -> PersonalSectionViewHolder(parent)
            FeedItem.ItemType.Activity -> ActivityViewHolder(parent)
            FeedItem.ItemType.Journal -> JournalViewHolder(parent)
            FeedItem.ItemType.BrazeAd -> BrazeAdViewHolder(parent)
            FeedItem.ItemType.User -> UserViewHolder(parent)
            FeedItem.ItemType.Title -> TextHeadline2ViewHolder(parent)
            FeedItem.ItemType.Divider -> DividerViewHolder(parent)
            FeedItem.ItemType.Space -> SpaceViewHolder(parent)
        }
    }

    // The handlers close over the bound item and mostly use item.activity rather than their
    // arguments. A rebind builds a fresh callback for the new item.
    private fun createActivityViewHolderCallback(item: FeedItem.ActivityItem): ActivityViewHolder.Callback {
        return object : ActivityViewHolder.Callback {
            override fun onActivityClick(activity: Activity) {
                item.onClick.invoke(item.activity)
            }

            override fun onUserClick(activity: Activity, user: User) {
                item.onUserClick.invoke(user)
            }

            override fun onDomoClick(
                button: MaterialButton,
                domoCountView: DomoBalloonView,
                domoHandView: TextView
            ) {
                // The Activity itself is the domo target; revertDomoUiToBefore later tells
                // activities from journals by this type.
                domoCallback.onDomoClick(item.activity, button, domoCountView, domoHandView)
            }

            override fun onDomoLongClick(button: MaterialButton, domoHandView: TextView) {
                domoCallback.onDomoLongClick(item.activity, button, domoHandView)
            }

            override fun onDomoCancelClick(
                button: MaterialButton,
                domoHandView: TextView,
                count: Int
            ) {
                domoCallback.onDomoCancelClick(item.activity, button, domoHandView, count)
            }

            override fun onDomoCountClick(activity: Activity) {
                // The category and "from" values are derived by DomoSendManager from the entity
                // and this adapter, then the item's handler opens the count.
                firebaseTracker.logDomoCountOpen(activity.id, DomoSendManager.getFirebaseLogParameterCategory(activity), DomoSendManager.getFirebaseLogParameterFrom(this@TimelineAdapter))
                item.onDomoCountClick.invoke()
            }

            override fun onCommentClick() {
                item.onCommentClick.invoke()
            }

            override fun onCommentCountClick(activity: Activity) {
                item.onCommentCountClick.invoke()
            }

            override fun onEditClick() {
                item.onEditClick.invoke(item.activity)
            }

            override fun onShareClick() {
                // One share event for one tap, logged as "other"
                firebaseTracker.logShare("activity", "timeline", "other", item.activity.id, item.isMine)
                item.onShareClick.invoke(item.activity)
            }

            override fun onShareUrlClick() {
                // A copy-link tap is logged with method "copy_link", so the two share paths stay
                // distinct.
                firebaseTracker.logShare("activity", "timeline", "copy_link", item.activity.id, item.isMine)
                item.onShareUrlClick.invoke(item.activity)
            }
        }
    }

    // Most handlers log a content-list action with the journal id and source "timeline" before
    // forwarding. Image swipe, render and menu open only log, and onAdClick does nothing.
    private fun createJournalViewHolderCallback(item: FeedItem.JournalItem): JournalViewHolder.Callback {
        return object : JournalViewHolder.Callback {
            override fun onJournalClick(journal: Journal) {
                firebaseTracker.logContentListAction("content_click", "journal", journal.id, "timeline")
                item.onClick.invoke(journal)
            }

            override fun onJournalImageSwipe(journal: Journal) {
                firebaseTracker.logContentListAction("image_swipe", "journal", journal.id, "timeline")
            }

            override fun onJournalRender(journal: Journal) {
                // Runs whenever the holder reports a render, so one journal can log several
                // impressions.
                firebaseTracker.logContentListImpression("journal", journal.id, "timeline")
            }

            override fun onUserClick(journal: Journal, user: User) {
                firebaseTracker.logContentListAction("user_click", "journal", journal.id, "timeline")
                item.onUserClick.invoke(user)
            }

            override fun onDomoClick(
                journal: Journal,
                button: MaterialButton,
                domoCountView: DomoBalloonView,
                domoHandView: TextView
            ) {
                domoCallback.onDomoClick(journal, button, domoCountView, domoHandView)
            }

            override fun onDomoLongClick(journal: Journal, button: MaterialButton, domoHandView: TextView) {
                domoCallback.onDomoLongClick(journal, button, domoHandView)
            }

            override fun onDomoCancelClick(
                journal: Journal,
                button: MaterialButton,
                domoHandView: TextView,
                count: Int
            ) {
                domoCallback.onDomoCancelClick(journal, button, domoHandView, count)
            }

            override fun onDomoCountClick(journal: Journal) {
                firebaseTracker.logDomoCountOpen(journal.id, DomoSendManager.getFirebaseLogParameterCategory(journal), DomoSendManager.getFirebaseLogParameterFrom(this@TimelineAdapter))
                item.onDomoCountClick.invoke()
            }

            override fun onCommentClick(journal: Journal) {
                firebaseTracker.logContentListAction("comment_click", "journal", journal.id, "timeline")
                item.onCommentClick.invoke()
            }

            override fun onCommentCountClick(journal: Journal) {
                firebaseTracker.logContentListAction("comment_people_click", "journal", journal.id, "timeline")
                item.onCommentCountClick.invoke()
            }

            override fun onMenuClick(journal: Journal) {
                firebaseTracker.logContentListAction("menu_popup_open", "journal", journal.id, "timeline")
            }

            override fun onUrlClick(journal: Journal, url: String) {
                firebaseTracker.logContentListAction("ogp_click", "journal", journal.id, "timeline")
                item.onUrlClick.invoke(url)
            }

            override fun onEditClick(journal: Journal) {
                item.onEditClick.invoke(journal)
            }

            override fun onShareClick(journal: Journal) {
                // A share tap logs two events, a journal-specific share click and the generic
                // share with method "other". Both take the id from item.journal, not the argument.
                firebaseTracker.logJournalShareClick(item.journal.id, "timeline")
                firebaseTracker.logShare("journal", "timeline", "other", itemId = item.journal.id, isMine = item.isMine)
                item.onShareClick.invoke(journal)
            }

            override fun onShareUrlClick(journal: Journal) {
                firebaseTracker.logShare("journal", "timeline", "copy_link", itemId = item.journal.id, isMine = item.isMine)
                item.onShareUrlClick.invoke(journal)
            }

            override fun onAdClick(url: String) {}
        }
    }

    // Scans currentList in order and handles only the first activity or journal row that
    // event.isSameContent matches. The return inside forEachIndexed exits this whole method, so
    // later duplicates stay unchanged.
    fun turnOnPointProvidedStatus(event: PointProvidedEvent) {
        currentList.forEachIndexed { index, timelineItem ->
            if (timelineItem is FeedItem.ActivityItem) {
                if (event.isSameContent(timelineItem.activity)) {
                    // Read before the mutation, so the row is rebound only on a real transition:
                    // false→true notifies, true→true does not.
                    val statusBefore = timelineItem.activity.isPointProvided
                    // Setting this flag makes a later revertDomoUiToBefore for the same entity a
                    // no-op.
                    timelineItem.activity.isPointProvidedBefore = true
                    timelineItem.activity.turnOnPointProvidedStatus()
                    if (!statusBefore) {
                        notifyItemChanged(index)
                    }
                    return
                }
            }
            if (timelineItem is FeedItem.JournalItem) {
                if (event.isSameContent(timelineItem.journal)) {
                    val statusBefore = timelineItem.journal.isPointProvided
                    timelineItem.journal.isPointProvidedBefore = true
                    timelineItem.journal.turnOnPointProvidedStatus()
                    if (!statusBefore) {
                        notifyItemChanged(index)
                    }
                    return
                }
            }
        }
    }

    // target is the entity that was passed to DomoCallback. Only an Activity or Journal whose
    // isPointProvidedBefore is false is reverted; null and other types are ignored.
    fun revertDomoUiToBefore(target: Any?) {
        if (target is Activity) {
            if (!target.isPointProvidedBefore) {
                revertActivityDomoUiToBefore(target.id)
            }
        }
        if (target is Journal) {
            if (!target.isPointProvidedBefore) {
                revertJournalDomoUiToBefore(target.id)
            }
        }
    }

    // Restores and rebinds the first activity row with this id in place, then returns from the
    // method.
    private fun revertActivityDomoUiToBefore(activityId: Long) {
        currentList.forEachIndexed { index, timelineItem ->
            if (timelineItem is FeedItem.ActivityItem) {
                if (timelineItem.activity.id == activityId) {
                    (currentList[index] as? FeedItem.ActivityItem)?.activity?.restorePointProvidedStatus()
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    private fun revertJournalDomoUiToBefore(journalId: Long) {
        // Unlike the activity path, this builds a new list and lets DiffUtil apply it. Every
        // journal row with the id goes through restore, but copy() is shallow, so the journal
        // object is still shared with the old list and the row is redrawn with notifyItemChanged.
        val newList = currentList.mapIndexed { index, it ->
            if (it is FeedItem.JournalItem) {
                if (it.journal.id == journalId) {
                    it.copy().apply {
                        journal.restorePointProvidedStatus()
                        notifyItemChanged(index)
                    }
                } else {
                    it
                }
            } else {
                it
            }
        }
        // After this, currentList holds the copied journal rows, and later scans in this adapter
        // see those copies.
        submitList(newList)
    }

    // Implementations receive an Activity or Journal as target. This adapter always passes the
    // holder's views, though the interface allows null.
    interface DomoCallback {
        fun onDomoClick(target: Any, button: MaterialButton?, domoCountView: DomoBalloonView?, domoHandView: TextView?)
        fun onDomoLongClick(target: Any, button: MaterialButton?, domoHandView: TextView?)
        fun onDomoCancelClick(target: Any, button: MaterialButton?, domoHandView: TextView?, count: Int)
    }
}
