/*
 * Builds the app's outbound links for insurance, premium, map, promotion and store pages, most of
 * them tagged with utm_source, utm_medium and utm_campaign. It also builds a local asset page.
 * getTrustedUrlOrNull filters incoming links by scheme and host. appendUtmParams rebuilds any link
 * with the three UTM parameters added.
 */
package app.cymefen.core

import android.net.Uri

object UrlBuilder {

    fun getInsuranceUrl(): String = "https://hikingapp.example/insurance"

    fun getInsuranceUrlOrMypage(isMypage: Boolean): String {
        return if (isMypage) "${getInsuranceUrl()}/mypage" else getInsuranceUrl()
    }

    fun getInsuranceCampaignUrl(isMypage: Boolean, utmCampaign: String): String {
        // utmCampaign is inserted without encoding.
        return "${getInsuranceUrlOrMypage(isMypage)}?utm_source=hikingapp&utm_medium=app&utm_campaign=$utmCampaign"
    }

    fun getPremiumUrl(): String = PREMIUM_URL

    private const val PREMIUM_URL: String = "https://hikingapp.example/premium?inapp=true"

    fun getWatershedMapsBaseUrl(): String = "https://watershed-maps.hikingapp.example"

    fun getLandmarkMapUrl(
        mapId: Long,
        centerLatitude: Double,
        centerLongitude: Double,
        from: String
    ): String {
        // Coordinates use Double.toString, so 35.5 and 139.0 give @35.5,139.0.
        return "${getWatershedMapsBaseUrl()}/maps/landmark/$mapId/@$centerLatitude,$centerLongitude?utm_source=hikingapp&utm_medium=app&utm_campaign=$from"
    }

    fun getTrustedUrlOrNull(urlString: String?): String? {
        // The input is percent-decoded before checking, so the decoded form is returned. Null or
        // empty input returns null.
        val url = urlString?.takeIf { it.isNotEmpty() }?.let { Uri.decode(it) } ?: return null
        // The scheme check ignores case, and only http or https pass.
        Uri.parse(url).scheme?.takeIf { it.equals("https", true) || it.equals("http", true) } ?: return null
        // The host must equal the domain or end with a dot plus it: a.hikingapp.example passes,
        // xhikingapp.example does not.
        Uri.parse(url).host?.takeIf { it == "hikingapp.example" || it.endsWith(".hikingapp.example") } ?: return null
        return url
    }

    fun getPremiumHomeTabUrl(): String {
        // PREMIUM_URL already has a query, so the UTM parameters are joined with &.
        return "${PREMIUM_URL}&utm_source=hikingapp&utm_medium=app&utm_campaign=home_inner_tab"
    }

    fun getLocationSettingsUrl(value: String?): String {
        return if (value.isNullOrEmpty()) {
            "file:///android_asset/location_settings.html"
        } else {
            "file:///android_asset/location_settings.html#$value"
        }
    }

    fun getPromotionUrl(id: Long): String = "https://hikingapp.example/promotions/$id"

    fun getStoreSearchUrl(
        campaign: String,
        query: String
    ): String {
        // Campaign is inserted without encoding; query is percent-encoded so reserved characters
        // stay within the q parameter.
        return "https://store.hikingapp.example/products?utm_source=hikingapp&utm_medium=app_home_store_tab_search&utm_campaign=$campaign&q=${Uri.encode(query)}"
    }

    fun appendUtmParams(
        link: String,
        source: String,
        medium: String,
        campaign: String
    ): String {
        // The fragment is copied to the builder, so any fragment in the link is kept.
        val uri = Uri.parse(link)
        val builder = Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .encodedFragment(uri.encodedFragment)
        // Each existing key is appended once, with the first value that getQueryParameter returns
        // for it.
        uri.queryParameterNames?.toList()?.forEach { key ->
            builder.appendQueryParameter(key, uri.getQueryParameter(key))
        }
        // The UTM parameters come after the existing ones. A link that already has them ends up
        // with duplicates.
        return builder
            .appendQueryParameter("utm_source", source)
            .appendQueryParameter("utm_medium", medium)
            .appendQueryParameter("utm_campaign", campaign)
            .build()
            .toString()
    }
}
