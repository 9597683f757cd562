/*
 * Models timeline entries: uploaded and not-yet-uploaded activities, a Braze content card, and an
 * empty-or-error placeholder, each tagged with a FeedItemType. Both activity variants implement
 * HasActivity, so callers can read the activity without knowing the upload state.
 */
package app.ui.listitem

import com.braze.models.cards.Card
import java.util.UUID
import jp.co.cymefen.domain.entity.Activity

/**
 * タイムライン表示アイテム
 */
sealed class FeedItem2(val type: FeedItemType) {
    enum class FeedItemType {
        UPLOADED_ACTIVITY,
        UN_UPLOADED_ACTIVITY,
        EMPTY_OR_ERROR,
        BRAZE_AD,
    }

    data class UploadedActivityItem(override val activity: Activity, val traceId: String?) : FeedItem2(FeedItemType.UPLOADED_ACTIVITY), HasActivity {
        override fun toString(): String = "UploadedActivity(activity=$activity, traceId=$traceId)"
    }
    /**
     * Each new instance gets a fresh random uuid unless one is passed in. Two items built
     * separately for the same card therefore differ, while copy() keeps the uuid.
     */
    data class BrazeAdItem(val card: Card, val uuid: String = UUID.randomUUID().toString()) : FeedItem2(FeedItemType.BRAZE_AD) {
        override fun toString(): String = "BrazeAd(card=$card, uuid=$uuid)"
    }
    data class EmptyOrErrorItem(val throwable: Throwable? = null) : FeedItem2(FeedItemType.EMPTY_OR_ERROR) {
        override fun toString(): String = "EmptyOrError(throwable=$throwable)"
    }
    data class UnUploadedActivityItem(override val activity: Activity) : FeedItem2(FeedItemType.UN_UPLOADED_ACTIVITY), HasActivity {
        override fun toString(): String = "UnUploadedActivity(activity=$activity)"

        fun withActivity(activity: Activity) = copy(activity = activity)
    }

    interface HasActivity {
        val activity: Activity
    }

    /**
     * Matches only within one variant. Uploaded items match by activity id, so an edited activity
     * is still the same entry. Un-uploaded items need full Activity equality, so withActivity with
     * a changed activity no longer matches. Any two empty-or-error items match, and mixed variants
     * never do.
     */
    fun isSameItem(item: FeedItem2): Boolean {
        return when {
            this is UploadedActivityItem && item is UploadedActivityItem -> this.activity.id == item.activity.id
            this is UnUploadedActivityItem && item is UnUploadedActivityItem -> this.activity == item.activity
            this is BrazeAdItem && item is BrazeAdItem -> this.uuid == item.uuid
            this is EmptyOrErrorItem && item is EmptyOrErrorItem -> true
            else -> false
        }
    }
}
