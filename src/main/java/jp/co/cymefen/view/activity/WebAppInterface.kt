/*
 * Exposes methods that page scripts in a WebView can call, and turns each call into a native
 * event. Every method logs the call and posts a matching event to the shared EventBus, so
 * subscribers elsewhere react to the page and this class does no work itself.
 */
package jp.co.cymefen.view.activity

import android.webkit.JavascriptInterface
import bus.EventBus
import event.CompleteInsuranceContractEvent
import event.DownloadInsurancePolicyEvent
import event.DownloadUploadedInsuranceDocumentEvent
import event.InsuranceBeforeUnloadEvent
import logging.Logger

class WebAppInterface {

    /**
     * Without this annotation the method is not visible to scripts on current Android versions.
     */
    @JavascriptInterface
    fun onCompleteInsuranceContract() {
        Logger.log("onCompleteInsuranceContract")
        // The event is passed as is, with no arguments, since the page supplies no data for it.
        EventBus.getInstance().post(CompleteInsuranceContractEvent)
    }

    @JavascriptInterface
    fun onInsuranceBeforeUnloadEvent(url: String) {
        Logger.log("onInsuranceBeforeUnloadEvent url: $url")
        EventBus.getInstance().post(InsuranceBeforeUnloadEvent(url))
    }

    @JavascriptInterface
    fun downloadInsurancePolicy(insuranceContractId: Long) {
        // Only the method name is logged; the contract id goes to the event alone.
        Logger.log("downloadInsurancePolicy")
        EventBus.getInstance().post(DownloadInsurancePolicyEvent(insuranceContractId))
    }

    @JavascriptInterface
    fun downloadUploadedInsuranceDocument(insuranceContractId: Long, fileName: String, contentType: String) {
        Logger.log("downloadUploadedInsuranceDocument id: $insuranceContractId, fileName: $fileName, contentType: $contentType")
        EventBus.getInstance().post(DownloadUploadedInsuranceDocumentEvent(insuranceContractId, fileName, contentType))
    }
}
