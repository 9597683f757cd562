/*
 * Turns one Journal into the ordered rows of its detail screen: a header, optional body text, a
 * link preview, images and tag cautions, with a 16 spacer after each content row. Row clicks go to
 * a JournalCallback, and findImagePosition maps an image's index within the journal back to its
 * row position in the built list.
 */
package app.badge.ui

import app.ui.listitem.JournalDetailItem
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal

object JournalItems {
    fun makeItems(journal: Journal, callback: JournalCallback): List<JournalDetailItem> {
        val items = mutableListOf<JournalDetailItem>()

        items.add(JournalDetailItem.DetailSpaceItem(4))
        items.add(
            JournalDetailItem.HeaderItem(
                journal,
                false,
                onClick = { callback.onUserClick(it) }
            )
        )

        if (journal.text.isNotEmpty()) {
            items.add(
                JournalDetailItem.BodyItem(
                    journal,
                    onClickLink = { callback.onLinkClick(it) },
                    onClickHashtag = { callback.onTextClick(it) }
                )
            )
            items.add(JournalDetailItem.DetailSpaceItem(16))
        }

        // The link preview row is shown only when the journal has a link preview and no images, so
        // a single image is enough to leave the preview out.
        if (journal.linkOgp != null && journal.images.isEmpty()) {
            items.add(
                JournalDetailItem.OgpItem(
                    journal.linkOgp,
                    onClick = { callback.onLinkClick(it, true) }
                )
            )
            items.add(JournalDetailItem.DetailSpaceItem(16))
        }

        // Each ImageItem keeps its index in journal.images, which is the value findImagePosition
        // searches on. The click lambdas use the image and index captured from this loop and
        // ignore their own arguments.
        journal.images.forEachIndexed { index, image ->
            items.add(
                JournalDetailItem.ImageItem(
                    image,
                    index,
                    onClick = { _, _ -> callback.onImageClick(image, index) },
                    onRender = { _, _ -> callback.onImageLongClick(image, index) }
                )
            )
            items.add(JournalDetailItem.DetailSpaceItem(16))
        }

        journal.tagCautions?.forEach { tagCaution ->
            items.add(
                JournalDetailItem.TagCautionItem(
                    tagCaution,
                    onClick = { callback.onLinkClick(it) }
                )
            )
            items.add(JournalDetailItem.DetailSpaceItem(16))
        }

        return items
    }

    /**
     * Returns the list position of the ImageItem with a matching index, or -1 when no such row
     * exists, for example for index 3 on a journal with two images.
     */
    fun findImagePosition(items: List<JournalDetailItem>, index: Int): Int {
        return items.indexOfFirst { it is JournalDetailItem.ImageItem && it.index == index }
    }

    interface JournalCallback {
        fun onTextClick(text: String)
        fun onImageClick(image: Image, index: Int)
        fun onLinkClick(link: String, newTab: Boolean = false)
        fun onImageLongClick(image: Image, index: Int)
        fun onUserClick(user: jp.co.cymefen.domain.entity.User)
    }
}
