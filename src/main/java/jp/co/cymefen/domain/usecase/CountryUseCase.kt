/*
 * Loads the country list from a JSON asset bundled with the app and chosen by locale. It also asks
 * the repository for the prefecture at a given location.
 */
package jp.co.cymefen.domain.usecase

import android.app.Application
import android.location.Location
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import jp.co.cymefen.data.repository.CountryRepository
import jp.co.cymefen.domain.entity.response.CountriesResponse
import jp.co.cymefen.util.LocaleUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountryUseCase(
    private val app: Application,
    private val countryRepo: CountryRepository,
) {
    suspend fun loadCountries(): CountriesResponse = withContext(Dispatchers.IO) {
        // Snake_case keys in the asset map to camelCase fields, and lenient parsing accepts some
        // non-standard JSON. A new Gson is built on every call.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setStrictness(Strictness.LENIENT)
            .create()

        // The Japanese locale reads the Japanese file, and every other locale reads the English
        // one.
        val fileName = if (LocaleUtil.isJapanese()) {
            "countries_response_ja.json"
        } else {
            "countries_response_en.json"
        }

        // Reading and parsing run on the IO dispatcher, and use closes the reader even if reading
        // throws.
        val json = app.assets.open(fileName).bufferedReader().use { it.readText() }
        gson.fromJson(json, CountriesResponse::class.java)
    }

    suspend fun getPrefectureByLocation(location: Location) =
        countryRepo.getCoordinatesPrefecture(location)
}
