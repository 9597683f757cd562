/*
 * Base for list responses, carrying page numbers or a next-page cursor that decide whether more
 * pages exist.
 */
package jp.co.cymefen.domain.entity.response

open class BaseObjectListResponse {
    var meta: Meta? = null
    var paging: Paging? = null

    data class Meta(
        val currentPage: Int = 0,
        val nextPage: Int = 0,
        val prevPage: Int = 0,
        val totalPages: Int = 0,
        val totalCount: Int = 0
    )
    data class Paging(val next: String? = null)

    fun hasMore(): Boolean {
        /**
         * When meta is set it alone decides: currentPage 2 with nextPage 3 means more, while the
         * default nextPage 0 means none, whatever paging holds.
         */
        meta?.also {
            return it.currentPage < it.nextPage
        }
        return paging?.next != null
    }
}
