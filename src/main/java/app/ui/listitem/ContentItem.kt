package app.ui.listitem

internal sealed class ContentItem(val type: Type2) {
    data class Memo(val index: Int, val memo: jp.co.cymefen.domain.entity.Memo, val itemContentDescriptionForUiTestingWithId: String) : ContentItem(Type2.Memo)
    /**
     * The width is in dp and defaults to 16 when none is given.
     */
    data class Space(val widthDp: Int = 16) : ContentItem(Type2.Space)

    enum class Type2 {
        Space,
        Memo,
    }
}
