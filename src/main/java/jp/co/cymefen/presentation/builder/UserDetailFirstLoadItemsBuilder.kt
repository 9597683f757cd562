/*
 * Builds the initial list of user detail rows, shown before real content arrives, from a single
 * FirstLoadUiState snapshot. build calls one private add method per section in a fixed order, and
 * each appends title, placeholder, empty-state or banner items to a shared contents list, so the
 * call order is the on-screen order. Official users get the journal section before activity, plus
 * related-activity and promotion titles; other users get activity before journal. The isMine flag
 * decides whether empty states, the guest prompt and the banners appear. Every click lambda
 * forwards to the given callback.
 */
package jp.co.cymefen.presentation.builder

import N5.H_2
import N5.N_2

import e6.d_2

import jp.co.cymefen.presentation.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.presentation.model.GridParamsProvider
import jp.co.cymefen.presentation.model.item.UserDetailItem
import jp.co.cymefen.presentation.viewmodel.UserDetailViewModel

import kotlin.math.min

internal class UserDetailFirstLoadItemsBuilder(
    private val gridParamsProvider: GridParamsProvider,
    private val firstUiState: UserDetailViewModel.FirstLoadUiState,
    private val isMine: Boolean,
    private val isReadMoreExpanded: Boolean,
    private val callback: UserDetailAdapter.Callback,
    private val remoteConfig: d_2,
) {
    /**
     * Shared output list: build appends to it and returns it, so calling build twice on one
     * instance would repeat every item.
     */
    private val contents = mutableListOf<UserDetailItem>()

    fun build(): List<UserDetailItem> {
        addProfileHeader()
        addGuestSection()

        if (firstUiState.user.isOfficial) {
            addJournalSection()
            addActivitySection()
            addOfficialRelatedActivitySection()
        } else {
            addActivitySection()
            addJournalSection()
        }

        addMemoSection()
        addBadgeSection()

        if (firstUiState.user.isOfficial) {
            addOfficialPromotionSection()
        }

        addBannerSupporter()
        return contents
    }

    private fun addActivitySection() {
        val user = firstUiState.user
        val hasUnUploadedActivity = firstUiState.hasUnUploadedActivity

        val activityCount = user.activityCount ?: 0
        val limitCount = if (isMine) 4 else 8
        when {
            // A title is shown even with a count of 0 when an un-uploaded activity exists; in that
            // case min(0, limit) is 0, so no placeholders follow.
            activityCount > 0 || hasUnUploadedActivity -> {
                contents.add(
                    UserDetailItem.ActivityTitle(
                        count = activityCount,
                        text = N_2.kk,
                        onClick = { callback.onActivityTitleClick() },
                    )
                )

                // Example: 10 activities give min(10, 4) = 4 placeholders when isMine and min(10,
                // 8) = 8 otherwise; 3 activities give 3 either way.
                val itemCount = min(activityCount, limitCount)
                repeat(itemCount) { index ->
                    val params = gridParamsProvider.getTwoGridParams(index)
                    contents.add(UserDetailItem.ActivityPlaceholder(params))
                }
            }
            // Branches are checked top to bottom, so an empty own profile gets the tappable empty
            // state even if the user is official.
            isMine -> {
                contents.add(UserDetailItem.ActivityTitle(null, null, null))
                contents.add(
                    UserDetailItem.ActivityEmpty(
                        params = gridParamsProvider.getOneGridParams(0),
                        onClick = { callback.onEmptyActivityClick() },
                    )
                )
            }
            // An official user viewed by someone else with no activity matches no branch, so the
            // whole section is left out.
            !firstUiState.user.isOfficial -> {
                contents.add(UserDetailItem.ActivityTitle(null, null, null))
                contents.add(UserDetailItem.OtherActivityEmpty)
            }
        }
    }

    private fun addBadgeSection() {
        // Only the first 8 badges at most are passed on; a null badge list is treated as empty.
        val closedBadges = firstUiState.user.badges?.take(8) ?: listOf()
        when {
            closedBadges.isNotEmpty() -> {
                contents.add(
                    UserDetailItem.BadgeTitle(
                        hasError = true,
                        text = N_2.kk,
                        onClick = { callback.onBadgeListClick() },
                    )
                )
                contents.add(
                    UserDetailItem.BadgeLayout(isMine, closedBadges) { badge ->
                        callback.onBadgeClick(badge)
                    }
                )
            }
            // With no badges, only the owner sees a title and an empty state; other profiles get
            // no badge section at all.
            isMine -> {
                contents.add(UserDetailItem.BadgeTitle(false, null, null))
                contents.add(
                    UserDetailItem.BadgeEmpty(
                        params = gridParamsProvider.getOneGridParams(0),
                        onClick = { callback.onEmptyBadgeClick() },
                    )
                )
            }
        }
    }

    private fun addBannerSupporter() {
        // Banners appear only on the viewer's own profile, and a ClearFix item is always added
        // ahead of them.
        if (!isMine) return

        contents.add(UserDetailItem.ClearFix)

        // When remoteConfig.m() returns true, two banners fill grid slots 0 and 1; otherwise a
        // single banner takes slot 0, and its image depends only on isPremium.
        if (remoteConfig.m()) {
            val onPremiumBannerClick: () -> Unit = { callback.onPremiumBannerClick() }
            val premiumBannerRes = if (firstUiState.user.isPremium) H_2.z3
            else H_2.y3
            contents.add(
                UserDetailItem.BannerSupporter(premiumBannerRes, gridParamsProvider.getTwoGridParams(0), onPremiumBannerClick)
            )

            val onInsuranceBannerClick: () -> Unit = { callback.onInsuranceBannerClick() }
            val insuranceBannerRes = if (firstUiState.isInsured) H_2.x3
            else H_2.w3
            contents.add(
                UserDetailItem.BannerSupporter(insuranceBannerRes, gridParamsProvider.getTwoGridParams(1), onInsuranceBannerClick)
            )
        } else {
            val onBannerClick: () -> Unit = { callback.onPremiumBannerClick() }
            val imageRes = if (firstUiState.user.isPremium) H_2.A3
            else H_2.B3
            contents.add(
                UserDetailItem.BannerSupporter(imageRes, gridParamsProvider.getTwoGridParams(0), onBannerClick)
            )
        }
    }

    private fun addGuestSection() {
        if (!isMine) return

        val account = firstUiState.account
        // A null account fails the == true test, so no guest item is added.
        if (account?.isGuest == true) {
            contents.add(
                UserDetailItem.Guest(onClick = { callback.onGuestUpdate() })
            )
        }
    }

    private fun addJournalSection() {
        // A null count is read as 0. A positive count adds a title and up to 4 placeholders; for
        // example, 6 journals give min(6, 4) = 4.
        val journalCount = firstUiState.user.journalCount ?: 0
        val limitCount = 4
        when {
            journalCount > 0 -> {
                contents.add(
                    UserDetailItem.JournalTitle(
                        count = journalCount,
                        text = N_2.kk,
                        onClick = { callback.onJournalTitleClick() },
                    )
                )

                val itemCount = min(journalCount, limitCount)
                repeat(itemCount) { index ->
                    val params = gridParamsProvider.getTwoGridParams(index)
                    contents.add(UserDetailItem.JournalPlaceholder(params))
                }
            }
            // With no journals, only the owner gets a title and an empty state; other profiles get
            // nothing.
            isMine -> {
                contents.add(UserDetailItem.JournalTitle(null, null, null))
                contents.add(
                    UserDetailItem.JournalEmpty(
                        params = gridParamsProvider.getOneGridParams(0),
                        onClick = { callback.onEmptyJournalClick() },
                    )
                )
            }
        }
    }

    private fun addMemoSection() {
        val user = firstUiState.user

        val memoCount = user.memoCount ?: 0
        // An official user's memo section is shown only to that user.
        if (!isMine && user.isOfficial) return

        val limitCount = 4
        if (memoCount > 0) {
            contents.add(
                UserDetailItem.MemoTitle(memoCount) { callback.onMemoTitleClick() }
            )
            repeat(limitCount) { index ->
                val params = gridParamsProvider.getTwoGridParams(index)
                contents.add(UserDetailItem.MemoPlaceholder(params))
            }
        }
    }

    private fun addOfficialPromotionSection() {
        // Promotions add only a title row, and only when the count, with null read as 0, is
        // positive.
        val promotionCount = firstUiState.user.promotionCount ?: 0
        if (promotionCount > 0) {
            contents.add(
                UserDetailItem.OfficialPromotionTitle(promotionCount) {
                    callback.onOfficialPromotionTitleClick()
                }
            )
        }
    }

    private fun addOfficialRelatedActivitySection() {
        val relatedActivityTags = firstUiState.user.tags ?: listOf()
        // A null tag list is read as empty. A non-empty list adds a title followed by a
        // description built from the tags.
        if (relatedActivityTags.isNotEmpty()) {
            contents.add(
                UserDetailItem.OfficialRelatedActivityTitle(additionalBottomMarginType = null) {
                    callback.onOfficialRelatedActivityTitleClick()
                }
            )
            contents.add(UserDetailItem.OfficialRelatedActivityDescription(relatedActivityTags))
        }
    }

    private fun addProfileHeader() {
        // The header is always the first row. It carries the isReadMoreExpanded value given to
        // this builder, and its read-more clicks go to onReadMoreClick.
        contents.add(
            UserDetailItem.ProfileHeader(
                firstUiState.user,
                isMine,
                isReadMoreExpanded = isReadMoreExpanded,
                onReadMoreClick = { callback.onReadMoreClick() },
            )
        )
    }
}
