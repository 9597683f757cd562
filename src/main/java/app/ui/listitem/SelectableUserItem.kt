/*
 * Models user rows picked either one at a time or with checkboxes. The subclass fixes the
 * SelectableType, both variants expose the user, and UserClickListener reports which user was
 * tapped.
 */
package app.ui.listitem

import app.res.ColorRes
import app.res.DrawableIds
import jp.co.cymefen.domain.entity.User

/**
 * 選択可能なユーザ関連アイテム
 */
sealed class SelectableUserItem(val type: SelectableType) {
    abstract val user: User

    enum class SelectableType {
        SingleSelectable,
        MultiSelectable,
    }

    interface UserClickListener {
        fun onUserClick(user: User)
    }

    data class SingleSelectableItem(override val user: User) : SelectableUserItem(SelectableType.SingleSelectable) {
        override fun toString(): String = "SingleSelectable(user=$user)"
    }
    data class MultiSelectableItem(override val user: User, val isChecked: Boolean) : SelectableUserItem(SelectableType.MultiSelectable) {
        /**
         * Both ids are getters, recomputed from isChecked on every read. Each returns the checked
         * or the unchecked resource.
         */
        val checkDescriptionRes: Int
            get() = if (isChecked) ColorRes.selected else ColorRes.unselected
        val checkTitleRes: Int
            get() = if (isChecked) DrawableIds.checkboxChecked else DrawableIds.checkboxUnchecked

        override fun toString(): String = "MultiSelectable(user=$user, isChecked=$isChecked)"
    }
}
