/*
 * Wraps users as list rows of two kinds, single or multi selectable, exposing the user through the
 * abstract property and the row kind through viewType, while the multi-select row derives its
 * check box values from isChecked.
 */
package jp.co.cymefen.presentation.model.item

import N5.F_2
import N5.H_2

import jp.co.cymefen.domain.entity.User

sealed class UserListItem(val viewType: ViewType) {
    abstract val user: User

    enum class ViewType {
        SingleSelectable,
        MultiSelectable,
    }

    interface OnUserClickListener {
        fun onUserClick(user: User)
    }

    data class SingleSelectable(override val user: User) : UserListItem(ViewType.SingleSelectable)

    data class MultiSelectable(override val user: User, val isChecked: Boolean) : UserListItem(ViewType.MultiSelectable) {
        /**
         * Both getters recompute on every read, so a copy with a new isChecked changes them
         * without extra state.
         */
        val checkBoxColorResId: Int
            get() = if (isChecked) F_2.c else F_2.d

        val checkBoxDrawableResId: Int
            get() = if (isChecked) H_2.N0 else H_2.M0
    }
}
