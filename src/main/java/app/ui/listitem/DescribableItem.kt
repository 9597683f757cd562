package app.ui.listitem

/** A store row whose position within its section is reported with its clicks. */
interface DescribableItem {
    val itemIndex: Int

    /** The row's content description for UI tests, after its position. */
    val descriptionForUITesting: String
        get() = "cell_$itemIndex"
}
