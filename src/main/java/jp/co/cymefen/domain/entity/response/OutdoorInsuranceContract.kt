/*
 * Holds one contract as a Serializable data class. It maps the raw statusCategory string to a
 * status type, which the query methods compare against.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class OutdoorInsuranceContract(
    val id: Long,
    val startAt: Long,
    val endAt: Long,
    val policyNumber: String,
    val autoRenew: Boolean,
    val insuranceProductName: String,
    val insurancePlanName: String,
    val statusName: String,
    private val statusCategory: String,
    val classificationName: String,
    val relationName: String,
) : Serializable {
    /**
     * Recomputed on every read. "active" and "warning" map to their own types; any other string,
     * including an empty one, maps to NONE.
     */
    private val statusCategoryType: StatusCategoryType
        get() = when (statusCategory) {
            "active" -> StatusCategoryType.ACTIVE
            "warning" -> StatusCategoryType.WARNING
            else -> StatusCategoryType.NONE
        }

    /**
     * Any status except NONE counts as contracted, so a warning contract is also contracted.
     */
    fun isContracted(): Boolean {
        return statusCategoryType != StatusCategoryType.NONE
    }

    fun isNotContracted(): Boolean {
        return statusCategoryType == StatusCategoryType.NONE
    }

    fun isActive(): Boolean {
        return statusCategoryType == StatusCategoryType.ACTIVE
    }

    fun isWarning(): Boolean {
        return statusCategoryType == StatusCategoryType.WARNING
    }

    val classificationAndPlanName: String
        get() = "$classificationName($insurancePlanName)"
}
