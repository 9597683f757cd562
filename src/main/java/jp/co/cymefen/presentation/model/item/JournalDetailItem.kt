/*
 * Models the rows of a journal detail list as one data subclass per kind, each fixing its ViewType
 * in the base constructor so viewType always matches the subclass.
 */
package jp.co.cymefen.presentation.model.item

import jp.co.cymefen.domain.entity.Journal

sealed class JournalDetailItem(
    val viewType: ViewType,
) {
    enum class ViewType {
        Space,
        Header,
        Body,
        Image,
    }

    data class Space(
        val heightDp: Int,
    ) : JournalDetailItem(ViewType.Space)

    data class Header(
        val journal: Journal,
        val isMe: Boolean,
        val onClick: (Journal) -> Unit,
    ): JournalDetailItem(ViewType.Header)

    data class Body(
        val text: String,
        val onClickLink: (String) -> Unit,
        val onClickHashtag: (String) -> Unit,
    ): JournalDetailItem(ViewType.Body)

    /**
     * Index is handed back to onClick alongside the image, so the handler learns the tapped
     * image's position.
     */
    data class Image(
        val image: jp.co.cymefen.domain.entity.Image,
        val index: Int,
        val onClick: (jp.co.cymefen.domain.entity.Image, Int) -> Unit,
    ): JournalDetailItem(ViewType.Image)
}
