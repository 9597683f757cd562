package jp.co.cymefen.domain.entity.response

import jp.co.cymefen.domain.entity.EmergencyContact

/**
 * Carries both a list and a single EmergencyContact, each nullable and defaulting to null.
 */
class EmergencyContactResponse(
    val emergencyContacts: List<EmergencyContact>? = null,
    val emergencyContact: EmergencyContact? = null
)
