/*
 * Checks that the insurance page bridge turns each of four calls into the matching event on the
 * app-wide EventBus singleton, in call order and with the arguments passed. The test subscribes
 * before the calls and disposes after them, so only these four events are collected.
 */
package jp.co.cymefen.view.activity

import bus.EventBus
import event.CompleteInsuranceContractEvent
import event.FileDownloadEvent
import event.InsuranceBeforeUnloadEvent
import event.InsurancePdfByIdEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The insurance pages' script bridge hands each page event on to the app's bus, with what the page passed. */
@RunWith(RobolectricTestRunner::class)
class WebAppInterfaceTest {
    @Test
    fun postsThePageEventsOnTheBus() {
        val posted = mutableListOf<Any>()
        // Collects every event on the shared bus, not just insurance events.
        val subscription = EventBus.getInstance().toObservable().subscribe { posted.add(it) }
        val bridge = WebAppInterface()

        bridge.onCompleteInsuranceContract()
        bridge.onInsuranceBeforeUnloadEvent("https://example.com/contract")
        bridge.downloadInsurancePolicy(42L)
        bridge.downloadUploadedInsuranceDocument(7L, "license.jpg", "image/jpeg")
        // Disposed before the assertions, so later posts can't change the count.
        subscription.dispose()

        assertEquals(4, posted.size)
        // assertSame, because the completion event is a single object rather than a new instance
        // per post.
        assertSame(CompleteInsuranceContractEvent, posted[0])
        assertEquals("https://example.com/contract", (posted[1] as InsuranceBeforeUnloadEvent).url)
        assertEquals(42L, (posted[2] as InsurancePdfByIdEvent).id)
        val document = posted[3] as FileDownloadEvent
        // The document event's id, file name and MIME type, in that order.
        assertEquals(listOf<Any>(7L, "license.jpg", "image/jpeg"), listOf(document.id, document.fileName, document.mimeType))
    }
}
