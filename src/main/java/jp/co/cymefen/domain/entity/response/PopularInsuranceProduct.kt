/*
 * Holds a Serializable product id and name. isOther is true only when id equals the fixed OTHER_ID
 * constant.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class PopularInsuranceProduct(
    val id: Long,
    val name: String,
) : Serializable {

    val isOther: Boolean
        get() = id == OTHER_ID

    companion object {
        private const val OTHER_ID = 13L
    }
}
