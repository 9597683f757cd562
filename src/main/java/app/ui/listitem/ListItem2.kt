/*
 * Models rows of a mixed list: each subclass passes its fixed ItemType to the base constructor, so
 * callers can switch on type or match the subclass for its payload.
 */
package app.ui.listitem

import app.res.ResourceIds
import java.util.UUID
import jp.co.cymefen.domain.entity.User

sealed class ListItem2(val type: ItemType) {
    data object ProgressItem : ListItem2(ItemType.Progress)
    /**
     * title holds an Int resource id, defaulting to ResourceIds.headTitle.
     */
    data class HeadItem(val title: Int = ResourceIds.headTitle) : ListItem2(ItemType.Head)
    data class ErrorItem(val throwable: Throwable) : ListItem2(ItemType.Error)
    data class SpaceItem(val heightDp: Int) : ListItem2(ItemType.Space)
    data class SectionTitleItem(val title: String) : ListItem2(ItemType.SectionTitle)
    data class SectionDescriptionItem(val description: String) : ListItem2(ItemType.SectionDescription)
    /**
     * id defaults to a new random UUID on each construction, so two carousels with the same users
     * are still unequal; the mutable scrollX and both callbacks also count in equals and hashCode.
     */
    data class UserCarouselItem(
        val id: String = UUID.randomUUID().toString(),
        val users: List<User>,
        var scrollX: Int = 0,
        val onUserClicked: (user: User) -> Unit,
        val onUserFollowed: (user: User) -> Unit
    ) : ListItem2(ItemType.UserCarousel)

    data class UserCheckboxItem(
        val user: User,
        val isChecked: Boolean,
        val onUserClicked: (user: User) -> Unit,
        val onUserCheckboxClicked: (user: User) -> Unit
    ) : ListItem2(ItemType.UserCheckbox)

    enum class ItemType {
        Progress,
        Error,
        Head,
        SectionTitle,
        SectionDescription,
        UserCarousel,
        UserCheckbox,
        Space
    }

}
