package app.ui.listitem

/** A store row whose position within its section is reported with its clicks. */
interface DescribableItem {
    val itemIndex: Int
}
