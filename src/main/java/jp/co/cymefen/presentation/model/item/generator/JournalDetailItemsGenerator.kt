/*
 * Turns a journal into the rows of its detail screen and routes every row's clicks to one
 * Callback; getImagePosition then maps an image index back to its row position in that same list.
 */
package jp.co.cymefen.presentation.model.item.generator

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.item.JournalDetailItem

object JournalDetailItemsGenerator {
    fun generate(journal: Journal, callback: Callback): List<JournalDetailItem> {
        val items = mutableListOf<JournalDetailItem>()
        items.add(JournalDetailItem.Space(4))
        items.add(
            JournalDetailItem.Header(
                journal = journal,
                false,
                onClick = { callback.onClickUser(it) },
            )
        )
        // The body and its 12 spacer are added only when the text is non-empty, so an image-only
        // journal goes straight from header to images.
        if (journal.text.isNotEmpty()) {
            items.add(
                JournalDetailItem.Body(
                    text = journal.text,
                    onClickLink = { callback.onClickLink(it) },
                    onClickHashtag = { callback.onClickHashtag(it) }
                )
            )
            items.add(JournalDetailItem.Space(12))
        }
        journal.images.forEachIndexed { index, image ->
            items.add(
                JournalDetailItem.Image(
                    image = image,
                    index = index,
                    onClick = { _, _ -> callback.onClickImage(image, index) }
                )
            )
            // Spacers go only between images: with 3 images the rows are image, space, image,
            // space, image.
            if (index != journal.images.size - 1) {
                items.add(JournalDetailItem.Space(12))
            }
        }
        return items
    }

    /**
     * Returns the list position of the first Image row with a matching index, or -1 when none
     * matches, such as an index past the last image.
     */
    fun getImagePosition(items: List<JournalDetailItem>, index: Int): Int {
        items.forEachIndexed { position, item ->
            if (item is JournalDetailItem.Image && item.index == index) {
                return position
            }
        }
        return -1
    }

    interface Callback {
        fun onClickUser(user: User)
        fun onClickImage(image: Image, index: Int)
        fun onClickLink(url: String)
        fun onClickHashtag(hashtag: String)
    }
}
