/*
 * A serializable id and name pair whose isOther flag is true only for id 3.
 */
package jp.co.cymefen.domain.entity.response

import java.io.Serializable

data class RescueSupportProduct(val id: Long, val name: String) : Serializable {

    companion object {
        private const val OTHER_ID = 3L
    }

    val isOther: Boolean
        get() = id == OTHER_ID
}
