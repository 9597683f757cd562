/*
 * Carries a message string that defaults to an empty string when omitted.
 */
package jp.co.cymefen.domain.entity.response

class MyRecoveryResponse(
        val message: String = "",
        ) {
}
