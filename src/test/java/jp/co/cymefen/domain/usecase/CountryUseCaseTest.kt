/*
 * Puts a prefecture answer on the test server and checks that CountryUseCase, using ServerTest's
 * Rx client, turns a Location into that Prefecture, with plan_submittable read as planSubmittable.
 */
package jp.co.cymefen.domain.usecase

import android.location.Location
import jp.co.cymefen.data.repository.CountryRepository
import jp.co.cymefen.data.repository.ServerTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The living-place form's own location is answered with its prefecture, through the API's RxJava client. */
@RunWith(RobolectricTestRunner::class)
class CountryUseCaseTest : ServerTest() {
    @Test
    fun aLocationIsAnsweredWithItsPrefecture() = runBlocking {
        server.put("/v3/coordinates/prefecture", """{"prefecture": {"id": 13, "name": "Tokyo", "plan_submittable": true}}""")
        // Only the latitude and longitude are set on the location; gps is just its provider name.
        val location = Location("gps").apply { latitude = 35.68; longitude = 139.76 }

        val prefecture = CountryUseCase(app, CountryRepository(rx)).getPrefectureByLocation(location)
        assertEquals(Triple(13, "Tokyo", true), Triple(prefecture.id, prefecture.name, prefecture.planSubmittable))
    }
}
