/*
 * Downloads an insurance certificate through InsuranceUseCase, with the test server answering the
 * certificate path with PDF bytes. It then checks the generated file name and the body's contents.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.CymefenInsuranceRepository
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The certificate PDF that a web page asks for by the insurance's number and holder. */
@RunWith(RobolectricTestRunner::class)
class InsuranceUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun theCertificateComesFromTheInsuranceServiceUnderADatedPdfName() = runBlocking {
        // Both insurance repositories use the non-Rx Retrofit client from the same rule, so their
        // calls reach the one test server.
        val useCase = InsuranceUseCase(
            InsuranceRepository(server.retrofit(rx = false)),
            CymefenInsuranceRepository(server.retrofit(rx = false)),
            PreferenceRepository(RuntimeEnvironment.getApplication()),
        )
        server.put("/v3/certificate", "%PDF-1.4 certificate".toByteArray(), "application/pdf")

        val (fileName, body) = useCase.downloadPdf("P-4", "Yamada", "Taro", "1990-01-02")

        // The name must be the fixed prefix, an 8-digit group and a 6-digit group, then .pdf. The
        // file name itself is the assertion's failure message.
        assertTrue(fileName, fileName.matches(Regex("保険証券_\\d{8}_\\d{6}\\.pdf")))
        // body!! fails the test if no body came back; string() reads the whole body as text.
        assertEquals("%PDF-1.4 certificate", body!!.string())
    }
}
