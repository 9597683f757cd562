/*
 * Defines memo and spacer entries; each subclass fixes its Type, and SpaceItem's width defaults to
 * 16.
 */
package app.ui.listitem

internal sealed class ContentItem(val type: Type) {
    data class MemoItem(val index: Int, val memo: jp.co.cymefen.domain.entity.Memo, val contentDescription: String) : ContentItem(Type.Memo)
    data class SpaceItem(val widthDp: Int = 16) : ContentItem(Type.Space)

    enum class Type {
        Space,
        Memo,
    }
}
