/*
 * Forwards report-category lookups and report submissions (target type and id, comment, category)
 * straight to the report repository, adding no logic of its own.
 */
package jp.co.cymefen.domain.usecase

import jp.co.cymefen.data.repository.ReportRepository
import jp.co.cymefen.domain.entity.ReportCategory

class ReportUseCase(
    private val reportRepository: ReportRepository,
) {

    suspend fun getReportCategories() = reportRepository.getReportCategories()

    suspend fun postReport(targetType: String, targetId: Long, comment: String, category: ReportCategory) =
        reportRepository.postReport(targetType, targetId, comment, category)
}
