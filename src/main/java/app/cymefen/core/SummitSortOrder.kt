package app.cymefen.core

import res.R

/**
 * How a user's climbed mountains are sorted: the server's own order, or by how often each was
 * climbed. value is the list's order_by parameter (empty for the server's order), titleResId the
 * filter row's text.
 */
enum class SummitSortOrder(val value: String, val titleResId: Int) {
    DEFAULT("", R.string.summit_sort_order_default),
    COUNT("count", R.string.summit_sort_order_count),
}
