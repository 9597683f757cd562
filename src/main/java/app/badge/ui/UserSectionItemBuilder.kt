/*
 * Turns the state of a user-sections request into list rows. It returns a single progress row
 * while loading and a single error row on failure; otherwise it returns a header followed by one
 * block per user group. The A/B test group decides how each group's users are shown. The
 * callback's methods are passed to the rows as bound references, so clicks go straight to the
 * caller.
 */
package app.badge.ui

import app.analytics.RemoteConfigManager.AbTestGroup
import app.ui.listitem.ListItem2
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.UserSectionsResponse

object UserSectionItemBuilder {
    fun buildUserSectionItems(
        abcTestPattern: AbTestGroup,
        isLoading: Boolean = true,
        error: Throwable? = null,
        response: UserSectionsResponse? = null,
        callback: UserSectionCallback,
    ): List<ListItem2> {
        // Loading takes precedence over an error: with both set, only the progress row is
        // returned.
        if (isLoading) {
            return listOf(ListItem2.ProgressItem)
        }

        error?.let {
            return listOf(ListItem2.ErrorItem(it))
        }

        val sectionItems = mutableListOf<ListItem2>()
        // A null response with no error and no loading yields an empty list, without even the
        // header.
        response?.let {
            sectionItems.add(ListItem2.HeadItem())
            it.groups.forEach { group ->
                if (group.users.isEmpty()) {
                    return@forEach
                }
                sectionItems.add(ListItem2.SpaceItem(24))
                sectionItems.add(ListItem2.SectionTitleItem(group.title))
                sectionItems.add(ListItem2.SpaceItem(12))
                sectionItems.add(ListItem2.SectionDescriptionItem(group.description))
                // Any test group other than these two gets only the title and description, with no
                // users shown.
                when (abcTestPattern) {
                    AbTestGroup.A_CAROUSEL -> {
                        sectionItems.add(ListItem2.SpaceItem(12))
                        sectionItems.add(
                            ListItem2.UserCarouselItem(
                                users = group.users,
                                onUserClicked = callback::onUserClicked,
                                onUserFollowed = callback::onUserFollowed,
                            ),
                        )
                    }

                    AbTestGroup.B_CHECKBOX -> {
                        // Each user gets its own row, and only the first user in each group starts
                        // checked. Three users give checked, unchecked, unchecked.
                        group.users.forEachIndexed { index, user ->
                            sectionItems.add(
                                ListItem2.UserCheckboxItem(
                                    user = user,
                                    isChecked = index == 0,
                                    onUserClicked = callback::onUserClicked,
                                    onUserCheckboxClicked = callback::onUserCheckboxClicked,
                                ),
                            )
                        }
                    }

                    else -> {}
                }
            }
        }

        return sectionItems
    }

    interface UserSectionCallback {
        fun onUserClicked(user: User)
        fun onUserCheckboxClicked(user: User)
        fun onUserFollowed(user: User)
    }
}
