/*
 * Assembles the rows of a user's profile page from the first-load UI state: a profile header, an
 * optional guest prompt, then activity, journal, memo and badge sections, plus tag and promotion
 * sections for official users. Each private add method appends to one shared items list, so the
 * order of calls in buildItems fixes the section order. Most sections follow one pattern. With
 * content they get a divider, a titled header with a count and a see-more click, a placeholder and
 * spacers. With no content they get an empty-state row, and only on the viewer's own page.
 */
package app.badge.ui

import app.res.ResourceIds
import app.ui.listitem.MyPageItem
import app.ui.listitem.MyPageItem.ActivityEmptyItem
import app.ui.listitem.MyPageItem.ActivityPlaceholderItem
import app.ui.listitem.MyPageItem.ActivityTitleItem
import app.ui.listitem.MyPageItem.BadgeCarouselItem
import app.ui.listitem.MyPageItem.BadgeEmptyItem
import app.ui.listitem.MyPageItem.BadgeStatusItem
import app.ui.listitem.MyPageItem.BadgeTitleItem
import app.ui.listitem.MyPageItem.DividerSpaceItem
import app.ui.listitem.MyPageItem.GuestItem
import app.ui.listitem.MyPageItem.JournalEmptyItem
import app.ui.listitem.MyPageItem.JournalPlaceholderItem
import app.ui.listitem.MyPageItem.JournalTitleItem
import app.ui.listitem.MyPageItem.MemoEmptyItem
import app.ui.listitem.MyPageItem.MemoPlaceholderItem
import app.ui.listitem.MyPageItem.MemoTitleItem
import app.ui.listitem.MyPageItem.OfficialPromotionTitleItem
import app.ui.listitem.MyPageItem.OfficialRelatedActivityDescriptionItem
import app.ui.listitem.MyPageItem.OfficialRelatedActivityTitleItem
import app.ui.listitem.MyPageItem.ProfileHeaderItem
import app.ui.listitem.MyPageItem.SpaceItem
import app.viewmodel.UserDetailViewModel2
import java.util.UUID
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.view.adapter.recyclerview.UserDetailAdapter
import jp.co.cymefen.view.model.GridParamsProvider

internal class UserDetailItems(
    private val gridParamsProvider: GridParamsProvider,
    private val firstUiState: UserDetailViewModel2.FirstLoadUiState,
    private val isOwnPage: Boolean,
    private val isCompact: Boolean,
    private val isEditable: Boolean,
    private val callback: UserDetailAdapter.Callback
) {
    /**
     * Rows accumulate here and buildItems returns this same list, so calling it again appends
     * every section a second time.
     */
    private val items = ArrayList<MyPageItem>()

    private fun addMemoSection() {
        val user = firstUiState.user
        val memoCount = user.memoCount
        // Memos are listed for any non-official user, but for an official user only on the
        // viewer's own page.
        if (isOwnPage || !user.isOfficial) {

            // A null memoCount counts as 0, so null and 0 both fall to the empty branch. That
            // branch adds rows only on the viewer's own page, which means other users' pages get
            // no memo rows at all.
            if ((memoCount ?: 0) > 0) {
                items.add(DividerSpaceItem)
                items.add(MemoTitleItem(count = memoCount ?: 0, seeMoreResId = ResourceIds.seeMore) {
                    callback.onMemoTitleClick()
                })

                items.add(SpaceItem(8))
                items.add(MemoPlaceholderItem)
                items.add(SpaceItem(24))
            } else {
                if (isOwnPage) {
                    items.add(DividerSpaceItem)
                    items.add(MemoTitleItem(count = null, seeMoreResId = null, onClick = null))
                    items.add(MemoEmptyItem(gridParamsProvider.getOneGridParams(0)) {
                        callback.onEmptyMemoClick()
                    })
                    items.add(SpaceItem(24))
                }
            }
        }
    }

    private fun addPromotionSection() {
        // A null promotionCount is treated as 0, which hides the section.
        val promotionCount = firstUiState.user.promotionCount ?: 0
        if (promotionCount > 0) {
            items.add(DividerSpaceItem)
            items.add(OfficialPromotionTitleItem(count = promotionCount) {
                callback.onOfficialPromotionTitleClick()
            })
            items.add(SpaceItem(8))
            items.add(SpaceItem(24))
        }
    }

    private fun addTagSection() {
        // A null tag list is treated as empty, and the section appears only when there is at least
        // one tag.
        val tags = firstUiState.user.tags ?: emptyList()
        if (tags.isNotEmpty()) {
            items.add(DividerSpaceItem)
            items.add(OfficialRelatedActivityTitleItem(null) {
                callback.onOfficialRelatedActivityTitleClick()
            })
            items.add(OfficialRelatedActivityDescriptionItem(tags))
            items.add(SpaceItem(8))
            items.add(SpaceItem(24))
        }
    }

    private fun addProfileSection() {
        items.add(
            ProfileHeaderItem(
                user = firstUiState.user,
                account = firstUiState.account,
                profileBadges = firstUiState.profileBadges,
                isMine = isOwnPage,
                cymefenInsuranceContract = firstUiState.cymefenInsuranceContract,
                userPopularInsuranceProduct = firstUiState.userPopularInsuranceProduct,
                isFriendReferralDotSeen = isCompact,
                isReadMoreExpanded = isEditable,
                onReadMoreClick = {
                    callback.onReadMoreClick()
                }
            )
        )
        items.add(SpaceItem(24))
    }

    private fun addActivitySection() {
        val user = firstUiState.user
        val isHasUnUploadedActivity = firstUiState.hasUnUploadedActivity
        val activityCount = user.activityCount

        // The section shows with a count when activityCount is above 0 or when some activities are
        // not uploaded yet. In that second case a null count gives the title a count of 0.
        if ((activityCount ?: 0) > 0 || isHasUnUploadedActivity) {
            items.add(DividerSpaceItem)
            items.add(ActivityTitleItem(count = activityCount ?: 0, seeMoreResId = ResourceIds.seeMore) {
                callback.onActivityTitleClick()
            })
            items.add(SpaceItem(8))
            items.add(ActivityPlaceholderItem)
            items.add(SpaceItem(24))
        } else {
            if (isOwnPage) {
                items.add(DividerSpaceItem)
                items.add(ActivityTitleItem(count = null, seeMoreResId = null, onClick = null))
                items.add(ActivityEmptyItem(gridParamsProvider.getOneGridParams(0)) {
                    callback.onEmptyActivityClick()
                })
                items.add(SpaceItem(24))
            }
        }
    }

    private fun addBadgeSection() {
        val user = firstUiState.user
        // Official users never get a badge section, whatever the value of isOwnPage.
        if (user.isOfficial) {
            return
        }

        // The carousel shows at most the first 8 badges, and a null list counts as empty.
        val badges = user.badges?.take(8) ?: emptyList()
        if (badges.isNotEmpty()) {
            items.add(DividerSpaceItem)
            items.add(BadgeTitleItem(
                titleResId = if (isOwnPage) ResourceIds.myBadgesTitle else ResourceIds.userBadgesTitle,
                seeMoreResId = ResourceIds.seeMore
            ) {
                callback.onBadgeListClick()
            })
            // Only the viewer's own page gets the status row, built from achievedBadgeCount and
            // challengeBadgeCount (with null read as 0). Other users' pages go straight from the
            // title to the carousel after a small gap.
            if (isOwnPage) {
                items.add(SpaceItem(16))
                items.add(BadgeStatusItem(user.achievedBadgeCount, firstUiState.challengeBadgeCount ?: 0))
                items.add(SpaceItem(24))
            } else {
                items.add(SpaceItem(8))
            }
            // The carousel key is a new random UUID on every build, so two builds of the same data
            // produce different keys.
            items.add(BadgeCarouselItem(
                key = UUID.randomUUID().toString(),
                isOwnPage = isOwnPage,
                badges = badges,
                false,
                groupName = "my_page_badge_cell_",
                onBadgeClick = { badge: Badge -> callback.onBadgeClick(badge) }
            ))
            items.add(SpaceItem(24))
        } else {
            // With no badges, only the viewer's own page shows the header, the status row and an
            // empty-state row, and other pages get nothing.
            if (isOwnPage) {
                items.add(DividerSpaceItem)
                items.add(BadgeTitleItem(
                    titleResId = ResourceIds.myBadgesTitle,
                    seeMoreResId = ResourceIds.emptyBadgeSeeMore
                ) {
                    callback.onBadgeListClick()
                })
                items.add(SpaceItem(16))
                items.add(BadgeStatusItem(user.achievedBadgeCount, firstUiState.challengeBadgeCount ?: 0))
                items.add(SpaceItem(16))
                items.add(BadgeEmptyItem(gridParamsProvider.getOneGridParams(0)) {
                    callback.onEmptyBadgeClick()
                })
                items.add(SpaceItem(24))
            }
        }
    }

    private fun addGuestSection() {
        // Shown only on the viewer's own page when the account is known to be a guest; a null
        // account counts as not a guest.
        if (isOwnPage && firstUiState.account?.isGuest == true) {
            items.add(GuestItem {
                callback.onGuestUpdate()
            })
        }
    }

    private fun addJournalSection() {
        val user = firstUiState.user
        val journalCount = user.journalCount
        // Follows the same pattern as activities but without the not-yet-uploaded case, and a null
        // journalCount counts as 0.
        if ((journalCount ?: 0) > 0) {
            items.add(DividerSpaceItem)
            items.add(JournalTitleItem(count = journalCount ?: 0, seeMoreResId = ResourceIds.seeMore) {
                callback.onJournalTitleClick()
            })

            items.add(SpaceItem(8))
            items.add(JournalPlaceholderItem)
            items.add(SpaceItem(24))
        } else {
            if (isOwnPage) {
                items.add(DividerSpaceItem)
                items.add(JournalTitleItem(count = null, seeMoreResId = null, onClick = null))
                items.add(JournalEmptyItem(gridParamsProvider.getOneGridParams(0)) {
                    callback.onEmptyJournalClick()
                })
                items.add(SpaceItem(24))
            }
        }
    }

    /**
     * The profile header always comes first, and memos and badges always come after activity and
     * journal. Here isOfficial only changes the order of journal and activity and adds the tag and
     * promotion sections.
     */
    fun buildItems(): List<MyPageItem> {
        addProfileSection()
        addGuestSection()
        // Official users get journals before activities plus a tag section, while other users get
        // activities first.
        if (firstUiState.user.isOfficial) {
            addJournalSection()
            addActivitySection()
            addTagSection()
        } else {
            addActivitySection()
            addJournalSection()
        }
        addMemoSection()
        addBadgeSection()
        if (firstUiState.user.isOfficial) {
            addPromotionSection()
        }
        return items
    }
}
