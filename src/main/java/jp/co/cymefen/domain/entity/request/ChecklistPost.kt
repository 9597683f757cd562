/*
 * Holds four plain string fields: product name, insured period, insured name and policy number.
 */
package jp.co.cymefen.domain.entity.request

data class ChecklistPost(
    val productName: String,
    val insuredPeriod: String,
    val insuredName: String,
    val policyNumber: String
)
