/*
 * Maps category ids 1 to 4 to colour resources; any other id, or a missing category, gets a
 * fallback colour.
 */
package app.format

import app.res.R
import jp.co.cymefen.domain.entity.Community

val Community.categoryNameResId: Int get() = when (category?.id) {
    1 -> R.color.category_name_alpinism
    2 -> R.color.category_name_culture
    3 -> R.color.category_name_local
    4 -> R.color.category_name_sponsored
    else -> R.color.white_1
}
