/*
 * Builds and edits the item list of an activity feed. buildFeed turns a page of activities into
 * items by upload state, inserts a Braze ad card after every fifth activity, and appends the
 * result to the earlier pages passed in as previousItems, so the ad count continues across pages.
 * The other three functions return new lists with one activity's item flagged, dropped or swapped.
 * markPointProvided calls turnOnPointProvidedStatus on the matching activity object itself and
 * returns the same item instances.
 */
package app.badge.ui

import app.ui.listitem.FeedItem2
import com.braze.models.cards.Card
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.view.model.ActivityListType

object FeedItemList {
    /**
     * リフレッシュ時・ロードアウト時のフィードを [activities] のリストから生成する。
     * @param isRefresh リフレッシュかロードアウトか。 true だとリフレッシュ、falseだとロードアウト。
     * @param throwable エラーがあれば。
     **/
    fun buildFeed(
        type: ActivityListType,
        traceId: String?,
        activities: List<Activity> = emptyList(),
        brazeAds: List<Card> = emptyList(),
        previousItems: List<FeedItem2> = emptyList(),
        isRefresh: Boolean = true,
        throwable: Throwable? = null,
    ): List<FeedItem2> {
        val items = mutableListOf<FeedItem2>()

        // On refresh, or with nothing loaded yet, the list is a single error item; when loading
        // more, earlier items come back unchanged and the error is not shown.
        if (throwable != null) {
            if (isRefresh || previousItems.isEmpty()) {
                items.add(FeedItem2.EmptyOrErrorItem(throwable))
                return items
            }

            items.addAll(previousItems)
            return items
        }

        // An empty load-more without error falls through and returns previousItems unchanged.
        if (isRefresh && activities.isEmpty()) {
            items.add(FeedItem2.EmptyOrErrorItem())
            return items
        }

        // Counts activity items from earlier pages so the every-fifth rule runs over the whole
        // feed.
        val offset: Int =
            previousItems.count { it is FeedItem2.HasActivity }

        activities.forEach { activity ->
            if (activity.isUploaded) {
                items.add(FeedItem2.UploadedActivityItem(activity = activity, traceId = traceId))
            } else {
                items.add(FeedItem2.UnUploadedActivityItem(activity = activity))
            }

            // アクティビティ 5 件ごとに広告を差し込む
            if (type.disableAd()
                    .not() && (items.count { it is FeedItem2.HasActivity } + offset) % 5 == 0
                && brazeAds.isNotEmpty()
            ) {
                // Example: 3 earlier activities and this page adds 2; after the second, 2 + 3 = 5,
                // so an ad follows. Only the first non-control card is used, so every ad is that
                // same card, and none is added if all cards are control.
                brazeAds.find { card -> card.isControl.not() }
                    ?.let { items.add(FeedItem2.BrazeAdItem(card = it)) }
            }
        }

        // Earlier items are kept as they are, in front of the new page.
        return previousItems + items
    }

    /**
     * [activityId] と同じ ID のアクティビティに、ポイント付与済みのステータスを立てる。
     */
    fun markPointProvided(
        items: List<FeedItem2>,
        activityId: Long
    ) : List<FeedItem2> = buildList(items.size){
        for (item in items) {
            // Every item whose activity id matches is flagged, not just the first.
            if (item is FeedItem2.HasActivity && activityId == item.activity.id) {
                item.activity.turnOnPointProvidedStatus()
            }
            add(item)
        }
    }

    /**
     * [activityId] と同じ ID のアクティビティを取り除いた新しいリストを生成する。
     */
    fun removeActivity(items: List<FeedItem2>, activityId: Long): List<FeedItem2> = buildList {
        items.forEach { oldItem ->
            val newItem = when (oldItem) {
                is FeedItem2.HasActivity -> {
                    // Drops every matching activity item; items without an activity are always
                    // kept.
                    if (oldItem.activity.id == activityId) null
                    else oldItem
                }
                else -> oldItem
            }
            newItem?.let { add(it) }
        }
    }

    /**
     * [activity] と同じ ID を持つアクティビティが [items] に存在している場合、
     * [activity] に入れ替えた新しいリストを生成する。
     */
    fun replaceActivity(items: List<FeedItem2>, activity: Activity) = buildList {
        items.forEach {
            when {
                // Only these two item types are swapped, each keeping its other fields; any other
                // item is added unchanged.
                it is FeedItem2.UploadedActivityItem && it.activity.id == activity.id -> {
                    add(it.copy(activity = activity))
                }
                it is FeedItem2.UnUploadedActivityItem && it.activity.id == activity.id -> {
                    add(it.withActivity(activity))
                }
                else -> add(it)
            }
        }
    }
}
