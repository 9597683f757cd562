/*
 * Reads the incident notice through IncidentUseCase from a file the test server serves. A
 * non-empty title marks an incident, and the English title and description are the ones chosen; an
 * empty title marks none.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ApiServerRule
import jp.co.cymefen.data.repository.IncidentRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The incident notice that the intro and home screens show, read from the app's static file host. */
@RunWith(RobolectricTestRunner::class)
class IncidentUseCaseTest {
    @get:Rule
    val server = ApiServerRule()

    @Test
    fun aNoticeWithATitleIsAnIncidentInTheDevicesLanguage() = runBlocking {
        val useCase = IncidentUseCase(IncidentRepository())
        server.put("/app/incident.json", """{"incident_title_android": "障害", "incident_title_android_en": "Outage",
            "incident_description_android": "復旧中", "incident_description_android_en": "Being restored"}""")
        val info = useCase.getInfo()
        assertTrue(info.isIncidentOccurred)
        assertEquals("Outage" to "Being restored", info.localizedTitle to info.localizedDescription)

        // Replacing the file and asking again shows that the same use case re-reads it on each
        // getInfo call instead of keeping the first answer.
        server.put("/app/incident.json", """{"incident_title_android": ""}""")
        assertFalse(useCase.getInfo().isIncidentOccurred)
    }
}
