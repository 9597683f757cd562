/*
 * Merges the results of a second load into an already built list of user detail rows. The profile
 * header gets statistics and point values, and each section's placeholder rows are replaced by
 * real rows inserted right after that section's title or description row. Every update step edits
 * the same mutable copy, contents, and build runs the steps in a fixed order. A section with no
 * data either keeps its placeholders or is removed, depending on the section.
 */
package jp.co.cymefen.presentation.builder

import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel

internal class UserDetailSecondLoadItemsBuilder(
    list: List<UserDetailItem>?,
    private val secondLoadUiState: UserDetailViewModel.SecondLoadUiState,
    private val user: User,
    private val gridParamsProvider: GridParamsProvider,
    private val callback: UserDetailAdapter.Callback,
) {
    /**
     * toMutableList makes a new list, so the caller's list is never changed. A null input gives an
     * empty list, and then no step finds an anchor row, so nothing is added.
     */
    private val contents = list?.toMutableList() ?: mutableListOf()

    /**
     * Order matters: updateActivities removes every Activity row, and official related activities
     * are also Activity rows, so they are inserted afterwards and survive this pass.
     */
    fun build(): List<UserDetailItem> {
        updateProfileHeader()
        updateActivities()
        updateJournals()
        updateMemos()
        updateOfficialRelatedActivities()
        updateOfficialPromotions()
        return contents
    }

    private fun updateProfileHeader() {
        // Replacing each row in place keeps every row at its index. Only ProfileHeader rows
        // change, taking the three second load values.
        contents.forEachIndexed { index, item ->
            contents[index] = when (item) {
                is UserDetailItem.ProfileHeader -> {
                    item.copy(
                        statisticTotal = secondLoadUiState.statisticTotal,
                        pointAccount = secondLoadUiState.pointAccount,
                        pointExpire = secondLoadUiState.pointExpire,
                    )
                }
                else -> item
            }
        }
    }

    private fun updateActivities() {
        // Duplicate ids keep their first occurrence. An empty result returns before anything is
        // removed, so the placeholders stay.
        val activities = secondLoadUiState.activities.distinctBy { it.id }.takeIf { it.isNotEmpty() } ?: return
        contents.removeAll { it is UserDetailItem.ActivityPlaceholder || it is UserDetailItem.Activity }
        // If no ActivityTitle row exists, the old rows are already gone and nothing is inserted.
        val index = contents.indexOfFirst {
            it.viewType == UserDetailItem.ViewType.ActivityTitle
        }.takeIf { it != -1 } ?: return
        // viewIndex restarts at 0 for each section: with the title at index 4 and three
        // activities, rows land at 5, 6 and 7 with viewIndex 0, 1 and 2. Clicks on activities that
        // are not yet uploaded go to onUnUploadedActivityClick.
        contents.addAll(index + 1, activities.mapIndexed { viewIndex, activity ->
            UserDetailItem.Activity(
                activity = activity,
                params = gridParamsProvider.getTwoGridParams(viewIndex),
                onClick = if (activity.isUploaded) ({ callback.onActivityClick(activity) }) else ({ callback.onUnUploadedActivityClick() }),
                viewIndex = viewIndex
            )
        })
    }

    private fun updateJournals() {
        // Unlike activities, journals are not deduplicated, and an empty list keeps the
        // placeholders.
        val journals = secondLoadUiState.journals.takeIf { it.isNotEmpty() } ?: return
        contents.removeAll { it is UserDetailItem.JournalPlaceholder || it is UserDetailItem.Journal }
        val index = contents.indexOfFirst {
            it.viewType == UserDetailItem.ViewType.JournalTitle
        }.takeIf { it != -1 } ?: return
        contents.addAll(index + 1, journals.mapIndexed { viewIndex, journal ->
            UserDetailItem.Journal(
                journal = journal,
                params = gridParamsProvider.getTwoGridParams(viewIndex),
                viewIndex = viewIndex,
                onClick = { callback.onJournalClick(journal) }
            )
        })
    }

    private fun updateMemos() {
        val memos = secondLoadUiState.memos.takeIf { it.isNotEmpty() }
        // With no memos the whole section goes, title included, unlike activities and journals.
        if (memos == null) {
            contents.removeAll { it is UserDetailItem.MemoPlaceholder || it is UserDetailItem.Memo || it is UserDetailItem.MemoTitle }
            return
        }
        contents.removeAll { it is UserDetailItem.MemoPlaceholder || it is UserDetailItem.Memo }
        val index = contents.indexOfFirst {
            it.viewType == UserDetailItem.ViewType.MemoTitle
        }.takeIf { it != -1 } ?: return
        contents.addAll(index + 1, memos.mapIndexed { viewIndex, memo ->
            UserDetailItem.Memo(
                memo = memo,
                params = gridParamsProvider.getTwoGridParams(viewIndex),
                viewIndex = viewIndex,
                onClick = { callback.onMemoClick(memo) }
            )
        })
    }

    private fun updateOfficialRelatedActivities() {
        val officialRelatedActivitiesResponse = secondLoadUiState.officialRelatedActivitiesResponse
        // Rows go after the description row, not the title. If the description row, the response
        // or its activities are missing, both the title and description rows are removed.
        val officialRelatedActivityDescription = contents.firstOrNull {
            it.viewType == UserDetailItem.ViewType.OfficialRelatedActivityDescription
        } as UserDetailItem.OfficialRelatedActivityDescription?
        if (officialRelatedActivityDescription == null || officialRelatedActivitiesResponse == null || officialRelatedActivitiesResponse.activities.isEmpty()) {
            contents.removeAll { it is UserDetailItem.OfficialRelatedActivityTitle || it is UserDetailItem.OfficialRelatedActivityDescription }
            return
        }
        val index = contents.indexOf(officialRelatedActivityDescription)
        contents.addAll(index + 1, officialRelatedActivitiesResponse.activities.mapIndexed { viewIndex, activity ->
            UserDetailItem.Activity(
                activity = activity,
                params = gridParamsProvider.getTwoGridParams(viewIndex),
                onClick = { callback.onActivityClick(activity) },
                viewIndex = viewIndex
            )
        })
    }

    private fun updateOfficialPromotions() {
        val officialPromotionsResponse = secondLoadUiState.officialPromotionsResponse
        val officialPromotionTitle = contents.firstOrNull {
            it.viewType == UserDetailItem.ViewType.OfficialPromotionTitle
        } as UserDetailItem.OfficialPromotionTitle?
        if (officialPromotionTitle == null || officialPromotionsResponse == null || officialPromotionsResponse.promotions.isEmpty()) {
            contents.removeAll { it is UserDetailItem.OfficialPromotionTitle }
            return
        }
        val index = contents.indexOf(officialPromotionTitle)
        contents.addAll(index + 1, officialPromotionsResponse.promotions.mapIndexed { viewIndex, promotion ->
            UserDetailItem.OfficialPromotion(
                promotion = promotion,
                user = user,
                params = gridParamsProvider.getTwoGridParams(viewIndex),
                viewIndex = viewIndex,
                onClick = { callback.onOfficialPromotionClick(promotion) }
            )
        })
    }
}
