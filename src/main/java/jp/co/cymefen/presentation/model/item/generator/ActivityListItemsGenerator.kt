/*
 * Builds and edits the row list for an activity feed: generate makes the initial list, and
 * deleteActivity, submitDomo and updateActivity each take that list and return a new one, matching
 * activity rows by id. Header, empty, ad and space rows pass through the edits unchanged and keep
 * their order.
 */
package jp.co.cymefen.presentation.model.item.generator

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.model.ActivityListType
import jp.co.cymefen.presentation.model.item.ActivityListItem

object ActivityListItemsGenerator {
    /**
     * Drops every ActivityHolder whose activity id equals id, so several rows with that id all go;
     * an id with no match returns an equal copy.
     */
    fun deleteActivity(items: List<ActivityListItem>, id: Long): List<ActivityListItem> {
        val newItems = mutableListOf<ActivityListItem>()
        for (item in items) {
            (if (item is ActivityListItem.ActivityHolder) {
                if (item.activity.id == id) {
                    null
                } else {
                    item
                }
            } else {
                item
            })
                ?.let { newItems.add(it) }
        }

        return newItems
    }

    fun generate(
        activityListType: ActivityListType,
        myUserId: String?,
        activities: List<Activity> = emptyList(),
        isMine: Boolean = true
    ): List<ActivityListItem> {
        val items = mutableListOf<ActivityListItem>()

        // The filter header and empty row apply only when isMine is true; for another user's list
        // with no activities the result is just the trailing Space row.
        if (isMine) {
            if (activityListType.isFilterActivityList) {
                items.add(ActivityListItem.HeaderFilter)
            }
            if (activities.isEmpty()) {
                items.add(ActivityListItem.Empty)
                return items
            }
        }

        activities.forEachIndexed { index, activity ->
            if (activity.isUploaded) {
                items.add(
                    ActivityListItem.UploadedActivity(
                        activity = activity,
                        myUserId = myUserId,
                    )
                )
            } else {
                items.add(
                    ActivityListItem.UnUploadedActivity(
                        activity = activity,
                    )
                )
            }
            val adTiming = 5
            // An ad row follows every fifth activity because index + 1 counts from one: with 12
            // activities and ads enabled, ads land after the 5th and 10th, none after the last
            // two.
            if (!activityListType.disableAd() && (index + 1) % adTiming == 0) {
                items.add(ActivityListItem.SSP)
            }
        }
        // Every list ends with this spacer except the mine-and-empty case, which returns early.
        items.add(ActivityListItem.Space(80))
        return items
    }

    /**
     * The new list reuses the same item instances and the call's return value is ignored, so any
     * effect lands on the activity that the old list also holds.
     */
    fun submitDomo(items: List<ActivityListItem>, activityId: Long): List<ActivityListItem> {
        return items.map { item ->
            when (item) {
                is ActivityListItem.ActivityHolder -> {
                    if (activityId == item.activity.id) {
                        item.activity.turnOnPointProvidedStatus()
                    }
                    item
                }
                else -> item
            }
        }
    }

    /**
     * Rebuilds a matching uploaded or un-uploaded row through copy with the new activity, so the
     * old list stays as it was; all other row types are returned unchanged.
     */
    fun updateActivity(items: List<ActivityListItem>, newActivity: Activity): List<ActivityListItem> {
        return items.map { item ->
            when (item) {
                is ActivityListItem.UploadedActivity -> {
                    if (item.activity.id == newActivity.id) {
                        item.copy(activity = newActivity)
                    } else {
                        item
                    }
                }
                is ActivityListItem.UnUploadedActivity -> {
                    if (item.activity.id == newActivity.id) {
                        item.copy(activity = newActivity)
                    } else {
                        item
                    }
                }
                else -> {
                    item
                }
            }
        }
    }
}
