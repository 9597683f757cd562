/*
 * Holds one member's personal, contact, insurance and emergency-contact details for a plan, and
 * can be serialized. empty() builds a blank member with a generated local id, and the set* helpers
 * fill groups of fields from Contact, User and EmergencyContact. isSameMember matches a member by
 * server id or local id. isValidCymefenMember reports whether every required field is filled.
 */
package jp.co.cymefen.domain.entity

import android.content.Context
import app.format.formatAddress
import resources.Strings
import util.LocalIdGenerator
import java.io.Serializable

/**
 * As a data class, equality and copy() cover every constructor field, including user and localId.
 */
data class PlanMember(
    val id: Long? = null,
    var name: String? = null,
    var address: String? = null,
    var phoneNumber: String? = null,
    var gender: String? = null,
    var birthYear: Int? = null,
    var hasInsurance: Boolean? = null,
    var insuranceName: String? = null,
    var emergencyContactName: String? = null,
    var emergencyContactPhoneNumber: String? = null,
    var emergencyContactEmail: String? = null,
    val selfFilled: Boolean = false,
    val user: User? = null,
    val localId: String = ""
) : Serializable {
    companion object {
        /**
         * Sets localId from LocalIdGenerator rather than the default empty string, because
         * isSameMember ignores empty local ids when matching.
         */
        fun empty() =
            PlanMember(
                name = null,
                address = null,
                phoneNumber = null,
                gender = null,
                birthYear = null,
                hasInsurance = null,
                insuranceName = null,
                emergencyContactName = null,
                emergencyContactPhoneNumber = null,
                emergencyContactEmail = null,
                user = null,
                localId = LocalIdGenerator().generate(20)
            )
    }

    val birthYearStr get() = birthYear?.toString()
    /**
     * Matches on a non-null id equal to userId, or on a non-empty localId equal to localId. A
     * member with id = null and localId = "" never matches.
     */
    fun isSameMember(userId: Long?, localId: String?) =
        (id != null && id == userId) || (this.localId.isNotEmpty() && this.localId == localId)

    /**
     * Only the contact name is checked here, not its email or phone number.
     */
    val hasEmergencyInfo get() = !emergencyContactName.isNullOrEmpty()

    fun isExternalUser() : Boolean {
        return !isCymefenUser()
    }

    fun isCymefenUser() : Boolean {
        return user != null
    }

    /**
     * Overwrites both fields, so a null contact clears name and address.
     */
    fun setNameAddress(context: Context, currentContact: Contact?) {
        name = currentContact?.formattedFullName
        address = currentContact?.let { it.formatAddress(context) }
    }

    /**
     * Gender is always overwritten, even with null. birthYear keeps its old value when the user's
     * is null or empty, and a non-numeric string throws NumberFormatException from toInt.
     */
    fun setGenderBirthYear(user: User) {
        gender = user.gender

        if (!user.birthYear.isNullOrEmpty()) {
            birthYear = user.birthYear!!.toInt()
        }
    }

    /**
     * A null contact clears all three emergency fields.
     */
    fun setEmergencyContact(contact: EmergencyContact?) {
        emergencyContactName = contact?.name
        emergencyContactEmail = contact?.email
        emergencyContactPhoneNumber = contact?.phoneNumber
    }

    /**
     * Three states: true with a name gives the name, true without one gives the enrolled text,
     * false gives the not-enrolled text, and null gives null.
     */
    fun getMountainInsuranceFormattedText(context: Context): String? {
        return if (hasInsurance == true) {
            if (insuranceName.isNullOrEmpty()) {
                context.getString(Strings.insuranceEnrolled)
            } else {
                insuranceName
            }
        } else if (hasInsurance == false) {
            context.getString(Strings.insuranceNotEnrolled)
        } else {
            return null
        }
    }

    /**
     * Returns false at the first missing required field. insuranceName, selfFilled and user are
     * not checked.
     */
    fun isValidCymefenMember(): Boolean {
        if (name.isNullOrEmpty()) return false
        if (address.isNullOrEmpty()) return false
        if (phoneNumber.isNullOrEmpty()) return false
        if (gender.isNullOrEmpty()) return false
        if (birthYear == null) return false
        if (hasInsurance == null) return false
        if (emergencyContactName.isNullOrEmpty()) return false
        // The emergency contact needs at least one of email or phone, so a missing email with a
        // phone present still passes.
        if (emergencyContactEmail.isNullOrEmpty() && emergencyContactPhoneNumber.isNullOrEmpty()) return false

        return true
    }
}
