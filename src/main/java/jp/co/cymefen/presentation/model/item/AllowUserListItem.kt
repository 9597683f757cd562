/*
 * Describes rows of allowed-user lists, each carrying an AllowUsersList and tagged with the view
 * model's Mode.
 */
package jp.co.cymefen.presentation.model.item

import N5.ColorIds
import N5.DrawableIds

import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.presentation.viewmodel.AllowUserListsViewModel

sealed class AllowUserListItem(
    val viewType: AllowUserListsViewModel.Mode
) {
    abstract val allowUserList: AllowUsersList

    /**
     * A tap passes the whole list, while a selection change passes only its id.
     */
    interface Callback {
        fun onClickItem(allowUserList: AllowUsersList)
        fun onChangedSelected(id: Long)
    }

    data class Normal(override val allowUserList: AllowUsersList)
        : AllowUserListItem(AllowUserListsViewModel.Mode.NORMAL)

    data class Checkable(override val allowUserList: AllowUsersList, val isSelected: Boolean)
        : AllowUserListItem(AllowUserListsViewModel.Mode.CHECKABLE) {
        /**
         * Both resources are fixed from isSelected at construction, so showing a new selection
         * state needs a new instance, such as a data class copy.
         */
        val drawableId: Int = if (isSelected) DrawableIds.ic_checked else DrawableIds.ic_unchecked
        val colorId: Int = if (isSelected) ColorIds.ys_active else ColorIds.ys_gray
    }
}
