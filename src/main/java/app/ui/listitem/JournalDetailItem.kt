/*
 * Models the rows of a journal detail list as a sealed hierarchy in which each of the six
 * subclasses passes its own DetailItemType constant up to the `type` property, one constant per
 * subclass. Rows that react to user action carry their callbacks as fields. Because these are data
 * classes, those lambda fields take part in `equals` and `hashCode` along with the entity data.
 */
package app.ui.listitem

import jp.co.cymefen.domain.entity.Journal

sealed class JournalDetailItem(val type: DetailItemType) {
    enum class DetailItemType {
        Space, Header, Body, Image, Ogp, TagCaution
    }

    data class DetailSpaceItem(val heightDp: Int) : JournalDetailItem(DetailItemType.Space)

    data class HeaderItem(
        val journal: Journal,
        val isMe: Boolean,
        val onClick: (jp.co.cymefen.domain.entity.User) -> Unit
    ) : JournalDetailItem(DetailItemType.Header)

    data class BodyItem(
        val journal: Journal,
        val onClickLink: (String) -> Unit,
        val onClickHashtag: (String) -> Unit
    ) : JournalDetailItem(DetailItemType.Body)

    /**
     * `index` is stored with the image so that `onClick` and `onRender` receive the same position
     * the item was built with.
     */
    data class ImageItem(
        val image: jp.co.cymefen.domain.entity.Image,
        val index: Int,
        val onClick: (jp.co.cymefen.domain.entity.Image, Int) -> Unit,
        val onRender: (jp.co.cymefen.domain.entity.Image, Int) -> Unit
    ) : JournalDetailItem(DetailItemType.Image)

    data class OgpItem(
        val ogp: jp.co.cymefen.domain.entity.Ogp,
        val onClick: (String) -> Unit
    ) : JournalDetailItem(DetailItemType.Ogp)

    data class TagCautionItem(
        val tagCaution: jp.co.cymefen.domain.entity.TagCaution,
        val onClick: (String) -> Unit
    ) : JournalDetailItem(DetailItemType.TagCaution)
}
