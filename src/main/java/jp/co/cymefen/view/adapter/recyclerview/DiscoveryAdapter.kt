/*
 * Renders the discovery feed, a ListAdapter of DiscoveryListItem subclasses. getItemViewType
 * returns the item's type enum ordinal, and onCreateViewHolder maps that ordinal back to a holder
 * class, so the two must stay in step. onBindViewHolder casts each holder to match its item and
 * wires clicks to the item's own lambdas, logging AppAnalytics events on the way. Domo actions on
 * journals go to the host's DomoCallback. revertDomoUiToBefore and turnOnPointProvidedStatus
 * change a journal's point state and refresh its row.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppAnalytics
import app.res.ResourceIds
import app.ui.listitem.DiscoveryListItem
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.viewholder.ActivityCarouselViewHolder
import jp.co.cymefen.view.viewholder.BrazeAdViewHolder
import jp.co.cymefen.view.viewholder.DividerSpaceViewHolder
import jp.co.cymefen.view.viewholder.HeadlineDescriptionViewHolder
import jp.co.cymefen.view.viewholder.HeadlineViewHolder
import jp.co.cymefen.view.viewholder.JournalViewHolder
import jp.co.cymefen.view.viewholder.RecommendedCourseCarouselViewHolder
import jp.co.cymefen.view.viewholder.SpaceViewHolder
import cymefen.wrapper.PointProvidedEvent

class DiscoveryAdapter(context: Context, private val domoCallback: DomoCallback) :
    ListAdapter<DiscoveryListItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<DiscoveryListItem>() {
            /**
             * Identity here is full equality, so an item whose data changes counts as one row
             * removed and another inserted, not as a changed row. areContentsTheSame runs only on
             * items already found equal.
             */
            override fun areItemsTheSame(oldItem: DiscoveryListItem, newItem: DiscoveryListItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: DiscoveryListItem, newItem: DiscoveryListItem): Boolean {
                return oldItem == newItem
            }
        }
    ) {
    // Journal events below pass "discovery" as the list source; the section header events use
    // logEvent with fixed names.
    private val firebaseTracker = AppAnalytics.getInstance(context)

    // A new callback is built on each bind and captures that bind's item, so clicks reach that
    // item's lambdas. Most handlers log before forwarding. Menu open, render and image swipe only
    // log, edit forwards without logging, and onAdClick does nothing.
    private fun createJournalViewHolderCallback(item: DiscoveryListItem.JournalItem): JournalViewHolder.Callback {
        return object : JournalViewHolder.Callback {
            override fun onUserClick(journal: Journal, user: User) {
                firebaseTracker.logContentListAction("user_click", "journal", journal.id, "discovery")
                item.onUserClick.invoke(user)
            }

            override fun onJournalClick(journal: Journal) {
                firebaseTracker.logContentListAction("content_click", "journal", journal.id, "discovery")
                item.onClick.invoke(journal)
            }

            override fun onUrlClick(journal: Journal, url: String) {
                firebaseTracker.logContentListAction("ogp_click", "journal", journal.id, "discovery")
                item.onUrlClick.invoke(url)
            }

            override fun onMenuClick(journal: Journal) {
                firebaseTracker.logContentListAction("menu_popup_open", "journal", journal.id, "discovery")
            }

            override fun onEditClick(journal: Journal) {
                item.onEditClick.invoke(journal)
            }

            override fun onShareUrlClick(journal: Journal) {
                firebaseTracker.logShare("journal", "discovery", "copy_link", journal.id, item.isMine)
                item.onShareUrlClick.invoke(journal)
            }

            override fun onShareClick(journal: Journal) {
                firebaseTracker.logJournalShareClick(journal.id, "discovery")
                firebaseTracker.logShare("journal", "discovery", "other", journal.id, item.isMine)
                item.onShareClick.invoke(journal)
            }

            override fun onAdClick(url: String) {
                // no-op
            }

            override fun onDomoCountClick(journal: Journal) {
                // this@DiscoveryAdapter is needed so the adapter, not the anonymous callback, is
                // passed to derive the "from" parameter.
                firebaseTracker.logDomoCountOpen(journal.id, DomoSendManager.getFirebaseLogParameterCategory(journal), DomoSendManager.getFirebaseLogParameterFrom(this@DiscoveryAdapter))
                item.onDomoCountClick.invoke()
            }

            /**
             * Domo gestures go to the screen-level DomoCallback instead of the item, and the row's
             * button, balloon and count views are passed along with the journal.
             */
            override fun onDomoClick(journal: Journal, domoButton: MaterialButton, domoBalloon: DomoBalloonView, domoCount: TextView) {
                domoCallback.onDomoClick(journal, domoButton, domoBalloon, domoCount)
            }

            override fun onDomoLongClick(journal: Journal, domoButton: MaterialButton, domoCount: TextView) {
                domoCallback.onDomoLongClick(journal, domoButton, domoCount)
            }

            override fun onDomoCancelClick(journal: Journal, domoButton: MaterialButton, domoCount: TextView, clapAmount: Int) {
                domoCallback.onDomoCancelClick(journal, domoButton, domoCount, clapAmount)
            }

            /**
             * Called when the holder renders a journal; it only logs an impression.
             */
            override fun onJournalRender(journal: Journal) {
                firebaseTracker.logContentListImpression("journal", journal.id, "discovery")
            }

            override fun onJournalImageSwipe(journal: Journal) {
                firebaseTracker.logContentListAction("image_swipe", "journal", journal.id, "discovery")
            }

            override fun onCommentCountClick(journal: Journal) {
                firebaseTracker.logContentListAction("comment_people_click", "journal", journal.id, "discovery")
                item.onCommentCountClick.invoke()
            }

            override fun onCommentClick(journal: Journal) {
                firebaseTracker.logContentListAction("comment_click", "journal", journal.id, "discovery")
                item.onCommentClick.invoke()
            }
        }
    }

    // Rebuilds the list with a copied item for the matching journal and restores its earlier point
    // status, notifies that row so it is rebound, then resubmits; other rows keep the same instances.
    private fun revertJournalDomoUiToBefore(journalId: Long) {
        val newList: MutableList<DiscoveryListItem> = ArrayList()
        for (item in currentList) {
            var finalItem = item
            if (item is DiscoveryListItem.JournalItem) {
                if (item.journal.id == journalId) {
                    // The journal is mutated through the copy. The explicit notifyItemChanged
                    // below rebinds the row even if the diff finds the old and new items equal.
                    // The loop has no break, so every item with this journal id is reverted.
                    finalItem = item.copy()
                    finalItem.journal.restorePointProvidedStatus()
                    // newList.size is the index this item is about to take, which equals its
                    // position in currentList because every item is appended in order. For
                    // example, a match at currentList[4] comes after four appended items, so row 4
                    // is notified.
                    notifyItemChanged(newList.size)
                }
            }
            newList.add(finalItem)
        }
        submitList(newList)
    }

    override fun getItemViewType(position: Int): Int {
        // Reordering ListItemType changes these ints, and onCreateViewHolder decodes them with
        // values()[viewType].
        return currentList[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having built the holder class for the same type.
        // A mismatched mapping throws ClassCastException here.
        when (val item = currentList[position]) {
            is DiscoveryListItem.SpaceItem -> (holder as SpaceViewHolder).render(item.heightDp)
            is DiscoveryListItem.DividerSpaceItem -> { /* no-op */ }
            is DiscoveryListItem.RecommendedCourseTitleItem -> {
                // Logged on every bind, so scrolling the header back into view logs it again; the
                // same holds for the other title events.
                firebaseTracker.logHomeTlModelCourseTitle(item.strategy.getFirebaseParam())
                (holder as HeadlineViewHolder).render(titleResId = ResourceIds.recommendedModelCourseTitle, contentDescription = "home_discovery_recommended_model_course_section_header_see_all") {
                    firebaseTracker.logEvent("x_view_home_tl_model_course_all_click")
                    item.onClick.invoke()
                }
            }
            is DiscoveryListItem.RecommendedCourseCarouselItem -> (holder as RecommendedCourseCarouselViewHolder).render(item.id, item.modelCourses, item.traceId) {
                item.onClick.invoke(it)
            }
            is DiscoveryListItem.HeadlineDescriptionItem -> (holder as HeadlineDescriptionViewHolder).render(
                item.description,
                textSizeSp = item.textSizeSp
            )
            is DiscoveryListItem.ActivityTitleItem -> {
                firebaseTracker.logEvent("x_view_home_tl_activity_title")
                (holder as HeadlineViewHolder).render(titleResId = ResourceIds.recommendedActivityTitle, contentDescription = "home_discovery_recommended_activity_section_header_see_all") {
                    firebaseTracker.logEvent("x_view_home_tl_activity_all_click")
                    item.onClick.invoke()
                }
            }
            is DiscoveryListItem.ActivityCarouselItem -> (holder as ActivityCarouselViewHolder).render(item)
            is DiscoveryListItem.JournalTitleItem -> {
                firebaseTracker.logEvent("x_view_home_tl_journal_latest_title")
                (holder as HeadlineViewHolder).render(titleResId = ResourceIds.latestJournalTitle)
            }
            is DiscoveryListItem.JournalItem -> (holder as JournalViewHolder).render(item.journal, item.isMine, createJournalViewHolderCallback(item))
            is DiscoveryListItem.BrazeAdItem -> (holder as BrazeAdViewHolder).render(item.card) { item.onAdClick.invoke(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // values() is indexed directly, so viewType must be an ordinal produced by
        // getItemViewType; any other int throws ArrayIndexOutOfBoundsException.
        return when (DiscoveryListItem.ListItemType.values()[viewType]) {
            DiscoveryListItem.ListItemType.Space -> SpaceViewHolder(parent)
            DiscoveryListItem.ListItemType.DividerSpace -> DividerSpaceViewHolder(parent)
            // The three title types share HeadlineViewHolder. DividerSpace gets its own holder,
            // but onBindViewHolder leaves it unbound.
            DiscoveryListItem.ListItemType.RecommendedCourseTitle,
            DiscoveryListItem.ListItemType.ActivityTitle -> HeadlineViewHolder(parent)
            DiscoveryListItem.ListItemType.RecommendedCourseCarousel -> RecommendedCourseCarouselViewHolder(parent)
            DiscoveryListItem.ListItemType.HeadlineDescription -> HeadlineDescriptionViewHolder(parent)
            DiscoveryListItem.ListItemType.ActivityCarousel -> ActivityCarouselViewHolder(parent)
            DiscoveryListItem.ListItemType.JournalTitle -> HeadlineViewHolder(parent)
            DiscoveryListItem.ListItemType.Journal -> JournalViewHolder(parent)
            DiscoveryListItem.ListItemType.BrazeAd -> BrazeAdViewHolder(parent)
        }
    }

    // Only a Journal tag whose isPointProvidedBefore is false has its row reverted. Any other tag,
    // and journals already marked as provided before, are ignored.
    fun revertDomoUiToBefore(objectTag: Any?) {
        if (objectTag is Journal) {
            if (!objectTag.isPointProvidedBefore) {
                revertJournalDomoUiToBefore(objectTag.id)
            }
        }
    }

    // Mutates the matching journal in place instead of submitting a new list, so the row is
    // refreshed only through notifyItemChanged. isPointProvidedBefore is set even when the journal
    // was already provided, so a later revertDomoUiToBefore given this Journal leaves it alone.
    // The search stops at the first match.
    fun turnOnPointProvidedStatus(event: PointProvidedEvent) {
        for ((index, item) in currentList.withIndex()) {
            if (item is DiscoveryListItem.JournalItem) {
                if (event.isSameContent(item.journal)) {
                    val isPointProvided = item.journal.isPointProvided
                    item.journal.isPointProvidedBefore = true
                    item.journal.turnOnPointProvidedStatus()
                    // The row is redrawn only when the status actually flipped; a journal already
                    // provided keeps its row untouched.
                    if (!isPointProvided) {
                        notifyItemChanged(index)
                    }
                    break
                }
            }
        }
    }

    // Implemented by the host screen. It receives the row's button and count views, plus the
    // balloon on click and the amount on cancel.
    interface DomoCallback {
        fun onDomoClick(journal: Journal, domoButton: MaterialButton, domoBalloon: DomoBalloonView, domoCount: TextView)
        fun onDomoLongClick(journal: Journal, domoButton: MaterialButton, domoCount: TextView)
        fun onDomoCancelClick(journal: Journal, domoButton: MaterialButton, domoCount: TextView, clapAmount: Int)
    }
}
