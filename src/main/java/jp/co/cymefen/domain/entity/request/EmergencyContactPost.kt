/*
 * Wraps an EmergencyContact entity under a single field named emergencyContact.
 */
package jp.co.cymefen.domain.entity.request

import jp.co.cymefen.domain.entity.EmergencyContact

class EmergencyContactPost(
    val emergencyContact: EmergencyContact
)
