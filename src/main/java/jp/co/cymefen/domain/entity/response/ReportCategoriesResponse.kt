/*
 * Wraps the list of report categories returned in one response.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.ReportCategory

class ReportCategoriesResponse(
    val reportCategories: List<ReportCategory>
)
