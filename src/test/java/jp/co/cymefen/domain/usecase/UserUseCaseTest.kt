/*
 * Gives the user a one-map save limit and a purchase of map 8, stores map 5 as downloaded, then
 * asks canSaveMap about three maps. The answers show the limit counted against downloaded maps,
 * with bought maps outside it.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ServerTest
import jp.co.cymefen.domain.entity.FunctionCapacity
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.response.MapDownloadPurchase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How many maps the user's plan lets them keep on the device.
 */
@RunWith(RobolectricTestRunner::class)
class UserUseCaseTest : ServerTest() {
    private val useCase = userUseCase()

    @Test
    fun savesMapsUpToThePlansLimitBesidesTheBoughtOnes() {
        // The purchase's expiry in epoch seconds, a year ahead, so it still holds.
        val nextYear = System.currentTimeMillis() / 1000 + 365 * 86400
        preferences.setFunctionCapacity(FunctionCapacity(
            maxCountOfMapSave = 1,
            mapDownloadPurchases = listOf(MapDownloadPurchase(Map(id = 8L), nextYear)),
        ))
        val answers = io {
            localDb.insertDbMapWithoutIsDownloadedOrReplaceDbMapWithOldStyleUrl(Map(id = 5L, bound = listOf(listOf(138.0, 36.0), listOf(139.0, 35.0)), coord = listOf(138.5, 35.5)).toDbMap())
            // Marked downloaded, map 5 fills the one place the limit allows.
            localDb.updateDbMapIsDownloaded(5L, true)
            // Asked inside io, since the check reads the local database.
            listOf(5L, 6L, 8L).map { useCase.canSaveMap(it, false) }
        }

        // Map 5 is kept already, map 6 would be a second one, map 8 is bought.
        assertEquals(listOf(true, false, true), answers)
    }
}
