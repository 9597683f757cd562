/*
 * Holds one optional Contact, which defaults to null when it is omitted.
 */
package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.Contact

class ContactResponse(
    val contact: Contact? = null
)
