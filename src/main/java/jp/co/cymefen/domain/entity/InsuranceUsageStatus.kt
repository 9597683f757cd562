/*
 * Wraps the insured flag, read from the JSON key is_insured.
 */
package jp.co.cymefen.domain.entity

import com.google.gson.annotations.SerializedName

data class InsuranceUsageStatus(
    @SerializedName("is_insured") val isInsured: Boolean
)
