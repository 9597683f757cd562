package app.extension

import app.cymefen.core.UrlBuilder
import jp.co.cymefen.domain.entity.StoreProduct

/** The product's store page, tagged with where in the app it was opened ([medium]). */
fun StoreProduct.toStoreUrl(medium: String): String =
    UrlBuilder.appendUtmParams(url, "hikingapp", medium, "recommend")
