/*
 * Holds a list of User items as officials and inherits from BaseObjectListResponse.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.User

class OfficialsResponse(
        val officials: List<User>
) : BaseObjectListResponse() {
}
