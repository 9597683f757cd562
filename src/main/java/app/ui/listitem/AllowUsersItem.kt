/*
 * Wraps an AllowUsersList for a list shown in either NORMAL or CHECKABLE mode. Each subclass fixes
 * which AllowUsersListViewModel.Mode the base type reports. AllowUsersListener carries user-id and
 * list selections back from the rows.
 */
package app.ui.listitem

import app.res.ColorRes
import app.res.DrawableIds
import app.viewmodel.AllowUsersListViewModel
import jp.co.cymefen.domain.entity.AllowUsersList

sealed class AllowUsersItem(val type: AllowUsersListViewModel.Mode) {
    abstract val allowUsersList: AllowUsersList

    interface AllowUsersListener {
        fun onUserIdSelected(userId: Long)
        fun onAllowUsersListSelected(allowUsersList: AllowUsersList)
    }

    data class NormalAllowUsersItem(override val allowUsersList: AllowUsersList) : AllowUsersItem(AllowUsersListViewModel.Mode.NORMAL) {
        override fun toString(): String = "Normal(allowUserList=$allowUsersList)"
    }
    data class CheckableAllowUsersItem(
        override val allowUsersList: AllowUsersList,
        val isSelected: Boolean,
    ) : AllowUsersItem(AllowUsersListViewModel.Mode.CHECKABLE) {
        /**
         * Both resource ids are chosen once at construction from isSelected. A selection change
         * therefore needs a new item, for example copy(isSelected = true).
         */
        val titleRes: Int = if (isSelected) DrawableIds.selectionChecked else DrawableIds.selectionUnchecked
        val descriptionRes: Int = if (isSelected) ColorRes.selected else ColorRes.unselected

        override fun toString(): String = "Checkable(allowUserList=$allowUsersList, isSelected=$isSelected)"
    }
}
