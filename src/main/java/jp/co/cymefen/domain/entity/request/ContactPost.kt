/*
 * Wraps a Contact entity under a single field named contact.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.Contact

class ContactPost(
    val contact: Contact
)
