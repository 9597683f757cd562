/*
 * Feeds a RecyclerView timeline from a list of Item wrappers. addAll turns Feed pages into
 * Activity and Journal items with an Ssp slot after every fifth feed, and the other mutators
 * rebuild the list and pass it to ListAdapter's submitList, which diffs it with DiffCallback.
 * getItemViewType and onCreateViewHolder map each Item through its ViewType ordinal to a holder
 * class, and onBindViewHolder casts the holder back and forwards each holder event to the single
 * Callback with the bound entity as target. Ssp rows are drawn from adgProvider, keyed by adapter
 * position, and onReceiveAd and onFailedToReceiveAd rebind that row so it is asked again. The domo
 * methods change the entities held in currentList in place and call notifyItemChanged themselves,
 * since a diff of the same objects would show no change.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import java.util.UUID
import jp.co.cymefen.domain.entity.Feed
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewholder.ADGViewHolder
import jp.co.cymefen.presentation.viewholder.ActivityViewHolder
import jp.co.cymefen.presentation.viewholder.JournalViewHolder

/**
 * localUserId marks rows written by the signed-in user, recyclerView is used for scrolling and the
 * layout check before notifying, and subscriptionStatus is only handed on to adgProvider.
 */
class TimelineAdapter(
    context: Context,
    private val localUserId: Long,
    private val recyclerView: RecyclerView,
    private val callback: Callback,
    subscriptionStatus: String,
) : ListAdapter<TimelineAdapter.Item, RecyclerView.ViewHolder>(DiffCallback), IPagingAdapter<Feed>, X5.a_2.b_2 {

    /**
     * Each subclass fixes its viewType, and onBindViewHolder casts the holder by subclass, so a
     * subclass and its ViewType must stay paired with the holder class built for it in
     * onCreateViewHolder.
     */
    sealed class Item(val viewType: ViewType) {
        data class Journal(val journal: jp.co.cymefen.domain.entity.Journal) : Item(ViewType.Journal)
        data class Activity(val activity: jp.co.cymefen.domain.entity.Activity) : Item(ViewType.Activity)
        /**
         * The uuid is the slot's only content, so two Ssp items are equal only if they share a
         * uuid; every slot made by addAll gets a fresh random one and is never merged with another
         * slot by the diff.
         */
        data class Ssp(val uuid: String) : Item(ViewType.Ssp)
    }

    /**
     * The ordinal is the int view type, read back through ViewType.entries in onCreateViewHolder,
     * so both sides stay in step if entries are reordered.
     */
    enum class ViewType {
        Activity,
        Journal,
        Ssp,
    }

    /**
     * For every wired event, target is the Activity or Journal entity of the bound row; in this
     * adapter onClickMenu, onSwipeImage, onRender and onReadMoreExpand are reached only from
     * journal rows.
     */
    interface Callback {
        fun onClickUser(target: Any, user: User)
        fun onClickMenu(target: Any)
        fun onClickTimeline(target: Any)
        fun onClickComment(target: Any)
        fun onClickCommentCount(target: Any)
        fun onClickDomo(target: Any, button: MaterialButton, balloonView: DomoBalloonView, textView: TextView)
        fun onLongClickDomo(target: Any, button: MaterialButton, textView: TextView)
        fun onClickDomoCount(target: Any)
        fun onClickDomoCancel(target: Any, button: MaterialButton, textView: TextView, position: Int)
        fun onClickShare(target: Any)
        fun onClickEdit(target: Any)
        fun onSwipeImage(target: Any)
        fun onRender(target: Any)
        fun onReadMoreExpand(target: Any)
    }

    /**
     * Built on first access, which happens when the first Ssp row is bound, and given this
     * adapter, so the two reference each other.
     */
    private val adgProvider by lazy { X5.a_2(context, this, subscriptionStatus) }

    @SuppressLint("NotifyDataSetChanged")
    override fun addAll(list: List<Feed>?, replace: Boolean) {
        val newItems = mutableListOf<Item>()

        // リフレッシュの場合は既存のアイテムをクリア
        if (!replace) {
            newItems.addAll(currentList)
        }

        // A feed that is neither a valid activity nor a valid journal adds no item but still
        // counts toward the ad interval, because the index is the feed's position in the incoming
        // list.
        list?.forEachIndexed { index, timeline ->
            if (timeline.isActivity && timeline.activity != null) {
                newItems.add(Item.Activity(timeline.activity))
            } else if (timeline.isJournal && timeline.journal != null) {
                newItems.add(Item.Journal(timeline.journal))
            }

            // 5件ごとに広告枠を挿入
            if ((index + 1) % 5 == 0) {
                newItems.add(Item.Ssp(UUID.randomUUID().toString()))
            }
        }

        // The diff runs on the whole merged list; since Item equality drives DiffCallback,
        // untouched items keep their rows.
        submitList(newItems)
    }

    /**
     * Either branch puts the journal at index 0, ahead of everything else, and the method always
     * returns true.
     */
    fun addJournal(journal: jp.co.cymefen.domain.entity.Journal): Boolean {
        val newItems = mutableListOf<Item>()
        newItems.addAll(currentList)

        // 最初にジャーナルを挿入
        if (newItems.isNotEmpty()) {
            newItems.add(0, Item.Journal(journal))
        } else {
            newItems.add(Item.Journal(journal))
        }

        submitList(newItems)
        // This request goes out right after submitList, so the top row is the one a new journal
        // lands on.
        recyclerView.scrollToPosition(0)
        return true
    }

    /**
     * Must agree with onCreateViewHolder, which decodes this ordinal into a holder type.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType.ordinal
    }

    /**
     * The holder is cast without a check; a holder whose class does not match the item's ViewType
     * would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        when (item) {
            is Item.Activity -> {
                // A null user makes the id compare false, so the row is not marked as the
                // signed-in user's; only activity rows pass isTimelinePage.
                val activity = item.activity
                (holder as ActivityViewHolder).render(
                    activity = activity,
                    isLoginUser = activity.user?.id == localUserId,
                    isTimelinePage = true,
                    callback = object : ActivityViewHolder.Callback {
                        override fun onClickActivity(activity: jp.co.cymefen.domain.entity.Activity) {
                            callback.onClickTimeline(activity)
                        }

                        override fun onClickDomoCount(activity: jp.co.cymefen.domain.entity.Activity) {
                            callback.onClickDomoCount(activity)
                        }

                        override fun onClickUser(activity: jp.co.cymefen.domain.entity.Activity, user: User) {
                            callback.onClickUser(activity, user)
                        }

                        override fun onClickCommentCount(activity: jp.co.cymefen.domain.entity.Activity) {
                            callback.onClickCommentCount(activity)
                        }

                        // Holder events that give no entity use the activity captured for this
                        // bind, so the target is the item bound at this position.
                        override fun onClickComment() {
                            callback.onClickComment(activity)
                        }

                        override fun onClickDomo(
                            button: MaterialButton,
                            balloonView: DomoBalloonView,
                            textView: TextView,
                        ) {
                            callback.onClickDomo(activity, button, balloonView, textView)
                        }

                        override fun onLongClickDomo(
                            button: MaterialButton,
                            textView: TextView,
                        ) {
                            callback.onLongClickDomo(activity, button, textView)
                        }

                        override fun onClickDomoCancel(button: MaterialButton, textView: TextView, position: Int) {
                            callback.onClickDomoCancel(activity, button, textView, position)
                        }

                        override fun onClickShare() {
                            callback.onClickShare(activity)
                        }

                        override fun onClickEdit() {
                            callback.onClickEdit(activity)
                        }
                    },
                )
            }

            is Item.Journal -> {
                // Journal events carry their own journal argument, and each is passed on unchanged
                // as target.
                val journal = item.journal
                (holder as JournalViewHolder).render(
                    journal = journal,
                    isLoginUser = journal.user?.id == localUserId,
                    callback = object : JournalViewHolder.Callback {
                        override fun onClickJournal(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickTimeline(journal)
                        }

                        override fun onClickDomoCount(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickDomoCount(journal)
                        }

                        override fun onClickUser(journal: jp.co.cymefen.domain.entity.Journal, user: User) {
                            callback.onClickUser(journal, user)
                        }

                        override fun onClickCommentCount(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickCommentCount(journal)
                        }

                        override fun onClickComment(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickComment(journal)
                        }

                        override fun onClickDomo(
                            journal: jp.co.cymefen.domain.entity.Journal,
                            button: MaterialButton,
                            balloonView: DomoBalloonView,
                            textView: TextView,
                        ) {
                            callback.onClickDomo(journal, button, balloonView, textView)
                        }

                        override fun onLongClickDomo(
                            journal: jp.co.cymefen.domain.entity.Journal,
                            button: MaterialButton,
                            textView: TextView,
                        ) {
                            callback.onLongClickDomo(journal, button, textView)
                        }

                        override fun onClickDomoCancel(
                            journal: jp.co.cymefen.domain.entity.Journal,
                            button: MaterialButton,
                            textView: TextView,
                            position: Int,
                        ) {
                            callback.onClickDomoCancel(journal, button, textView, position)
                        }

                        override fun onClickShare(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickShare(journal)
                        }

                        override fun onClickEdit(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickEdit(journal)
                        }

                        override fun onClickMenu(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onClickMenu(journal)
                        }

                        override fun onSwipeJournalImage(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onSwipeImage(journal)
                        }

                        override fun onRenderJournal(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onRender(journal)
                        }

                        override fun onReadMoreExpandJournal(journal: jp.co.cymefen.domain.entity.Journal) {
                            callback.onReadMoreExpand(journal)
                        }
                    },
                )
            }

            is Item.Ssp -> {
                // Clearing first means a recycled holder never keeps a previous ad; a value
                // outside 0, 1, 2 and 4 leaves the slot cleared.
                val adgViewHolder = (holder as ADGViewHolder)
                adgViewHolder.clear()
                // 広告の読み込み状態に応じて描画または読み込み開始
                when (adgProvider.c(position)) {
                    // Values 1 and 4 both draw the empty state.
                    1, 4 -> {
                        adgViewHolder.renderNoAd()
                    }

                    2 -> {
                        adgViewHolder.renderNativeAd(adgProvider.d(position))
                    }

                    // For 0 only f is called for this position, and the holder stays cleared until
                    // a later bind returns another value.
                    0 -> {
                        adgProvider.f(position)
                    }
                }
            }
        }
    }

    /**
     * An int outside the entries range throws from the array index.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ViewType.entries[viewType]) {
            ViewType.Journal -> JournalViewHolder(parent)
            ViewType.Activity -> ActivityViewHolder(parent)
            ViewType.Ssp -> ADGViewHolder(parent)
        }
    }

    override fun onReceiveAd(position: Int) {
        // The bound check skips a position past the end of the list, and the isComputingLayout
        // check skips the call while RecyclerView is computing layout, when notifying throws
        // IllegalStateException; a skipped call leaves the row as it was.
        if (position < itemCount && !recyclerView.isComputingLayout) {
            notifyItemChanged(position)
        }
    }

    override fun onFailedToReceiveAd(position: Int) {
        // Same guard as onReceiveAd, so a failure also rebinds the row and lets onBindViewHolder
        // ask adgProvider again.
        if (position < itemCount && !recyclerView.isComputingLayout) {
            notifyItemChanged(position)
        }
    }

    fun removeActivity(id: Long) {
        // Only the first match is removed; with no match an equal copy is submitted and nothing
        // changes.
        val item = currentList.find { it is Item.Activity && it.activity.id == id }
        val newList = currentList.toMutableList()
        item?.let { newList.remove(it) }
        submitList(newList)
    }

    fun removeJournal(id: Long) {
        val item = currentList.find { it is Item.Journal && it.journal.id == id }
        val newList = currentList.toMutableList()
        item?.let { newList.remove(it) }
        submitList(newList)
    }

    /**
     * Nothing is reverted if the passed entity already has isPointProvidedBefore set, which
     * turnOnPointProvidedStatus sets on the list's entities.
     */
    fun revertDomoUiToBefore(entity: Any?) {
        if (entity is jp.co.cymefen.domain.entity.Activity && !entity.isPointProvidedBefore) {
            revertActivityDomoUiToBefore(entity.id)
        }
        if (entity is jp.co.cymefen.domain.entity.Journal && !entity.isPointProvidedBefore) {
            revertJournalDomoUiToBefore(entity.id)
        }
    }

    /**
     * Stops at the first item whose entity the event's c accepts, so at most one row changes per
     * call.
     */
    fun turnOnPointProvidedStatus(event: i6.o_2) {
        for ((index, item) in currentList.withIndex()) {
            // The entity is changed in place, so the diff would see no change; notifyItemChanged
            // is therefore called, and only when isPointProvided was false before, as an already
            // provided row looks the same.
            if (item is Item.Activity && event.c(item.activity)) {
                val providedBefore = item.activity.isPointProvided
                item.activity.isPointProvidedBefore = true
                item.activity.turnOnPointProvidedStatus()
                if (!providedBefore) {
                    notifyItemChanged(index)
                }
                break
            }
            if (item is Item.Journal && event.c(item.journal)) {
                val providedBefore = item.journal.isPointProvided
                item.journal.isPointProvidedBefore = true
                item.journal.turnOnPointProvidedStatus()
                if (!providedBefore) {
                    notifyItemChanged(index)
                }
                break
            }
        }
    }

    /**
     * Restores the first activity with this id in place and redraws its row; with no match nothing
     * happens.
     */
    private fun revertActivityDomoUiToBefore(id: Long) {
        for ((index, item) in currentList.withIndex()) {
            if (item is Item.Activity && item.activity.id == id) {
                (currentList[index] as? Item.Activity)?.activity?.restorePointProvidedStatus()
                notifyItemChanged(index)
                break
            }
        }
    }

    private fun revertJournalDomoUiToBefore(id: Long) {
        // Every journal with this id is restored and notified, while other items pass through
        // unchanged.
        submitList(
            currentList.mapIndexed { index, item ->
                (item as? Item.Journal)?.takeIf { it.journal.id == id }?.let {
                    // copy() is shallow, so the restore call mutates the same Journal object held
                    // by the current list as well; the row is redrawn with notifyItemChanged.
                    it.copy().apply { journal.restorePointProvidedStatus() }.also { notifyItemChanged(index) }
                } ?: item
            },
        )
    }

    fun updateActivity(activity: jp.co.cymefen.domain.entity.Activity) {
        // Every activity item with this id gets the new entity, and items whose new Item is not
        // equal to the old one count as different items in DiffCallback.
        submitList(
            currentList.map { item ->
                (item as? Item.Activity)?.takeIf { it.activity.id == activity.id }?.copy(activity = activity) ?: item
            },
        )
    }

    fun updateJournal(journal: jp.co.cymefen.domain.entity.Journal) {
        // Same as updateActivity for journals; with no id match the submitted list holds the same
        // items.
        submitList(
            currentList.map { item ->
                (item as? Item.Journal)?.takeIf { it.journal.id == journal.id }?.copy(journal = journal) ?: item
            },
        )
    }

    companion object {
        /**
         * Both checks use Item equality, so identity is full content: Ssp items match by uuid and
         * entity items by their entity's equals.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }
    }
}
