/*
 * Response body whose usage_status object is parsed into InsuranceUsageStatus.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.annotations.SerializedName

data class InsuranceUsageStatusResponse(
    @SerializedName("usage_status") val usageStatus: InsuranceUsageStatus
)
