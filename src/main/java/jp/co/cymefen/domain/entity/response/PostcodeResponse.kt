/*
 * Wraps the list of Postcode entries in one response object.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Postcode

class PostcodeResponse(
    val postcodes: List<Postcode>
)
