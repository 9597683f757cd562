/*
 * Models the rows of a region picker: a checkbox per region id and name, plus height spacers, each
 * tagged with a RegionItemType. RegionCheckListener reports the id and its new checked state.
 */
package app.ui.listitem

/**
 * 地域アイテム
 */
sealed class RegionItem(val type: RegionItemType) {
    data class RegionCheckboxItem(val id: Long, val name: String, val isChecked: Boolean) : RegionItem(RegionItemType.RegionCheckbox) {
        override fun toString(): String = "RegionCheckbox(id=$id, name=$name, isChecked=$isChecked)"
    }
    data class RegionSpaceItem(val heightDp: Int) : RegionItem(RegionItemType.Space) {
        override fun toString(): String = "Space(heightDp=$heightDp)"
    }

    enum class RegionItemType {
        Space,
        RegionCheckbox,
    }

    interface RegionCheckListener {
        fun onRegionChecked(id: Long, isChecked: Boolean)
    }
}
