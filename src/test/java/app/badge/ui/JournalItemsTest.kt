/*
 * Builds the journal detail rows for two journals and checks the row types in order, the position
 * lookup for an image, and what each row's tap hands to the callback.
 */
package app.badge.ui

import app.ui.listitem.JournalDetailItem
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Ogp
import jp.co.cymefen.domain.entity.TagCaution
import jp.co.cymefen.domain.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test

/** The journal detail's rows: their order, the link preview only without images, and the taps. */
class JournalItemsTest {
    private class Taps : JournalItems.JournalCallback {
        val seen = mutableListOf<String>()
        override fun onTextClick(text: String) { seen += "tag:$text" }
        override fun onImageClick(image: Image, index: Int) { seen += "image:$index" }
        override fun onLinkClick(link: String, newTab: Boolean) { seen += "link:$link:$newTab" }
        override fun onImageLongClick(image: Image, index: Int) { seen += "shown:$index" }
        override fun onUserClick(user: User) { seen += "user:${user.id}" }
    }

    @Test
    fun rowsFollowTheJournalAndHandTheirTapsToTheCallback() {
        val taps = Taps()
        // With text, two images, a link preview and one tag caution, the rows are spaces around
        // the header and body, a space before each image, then the caution. There is no Ogp row,
        // since images are present.
        val withImages = Journal(text = "Summit #alps", images = arrayListOf(Image(id = 1), Image(id = 2)),
            linkOgp = Ogp(url = "https://example.com/ogp"), tagCautions = listOf(TagCaution("caution")))
        val items = JournalItems.makeItems(withImages, taps)
        assertEquals(listOf("Space", "Header", "Body", "Space", "Image", "Space", "Image", "Space", "TagCaution", "Space"),
            items.map { it.type.name })
        // Image index 1 is the second image, at row 6. There is no index 2, so the lookup gives
        // -1.
        assertEquals(6, JournalItems.findImagePosition(items, 1))
        assertEquals(-1, JournalItems.findImagePosition(items, 2))

        (items[1] as JournalDetailItem.HeaderItem).onClick(User(7, "Author"))
        (items[2] as JournalDetailItem.BodyItem).onClickHashtag("alps")
        (items[6] as JournalDetailItem.ImageItem).run { onRender(image, index); onClick(image, index) }
        (items[8] as JournalDetailItem.TagCautionItem).onClick("https://example.com/caution")
        // The caution's link reaches onLinkClick with newTab false.
        assertEquals(listOf("user:7", "tag:alps", "shown:1", "image:1", "link:https://example.com/caution:false"), taps.seen)

        // Without images and text the link preview shows, opened as a new tab.
        val linkOnly = JournalItems.makeItems(Journal(linkOgp = Ogp(url = "https://example.com/ogp")), taps)
        // The Ogp row sits alone between the header and the closing space, with no body row.
        assertEquals(listOf("Space", "Header", "Ogp", "Space"), linkOnly.map { it.type.name })
        (linkOnly[2] as JournalDetailItem.OgpItem).onClick("https://example.com/ogp")
        assertEquals("link:https://example.com/ogp:true", taps.seen.last())
    }
}
