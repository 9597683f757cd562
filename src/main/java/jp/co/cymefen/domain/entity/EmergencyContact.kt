/*
 * Holds an emergency contact and implements Parcelable by hand, so the write order in
 * writeToParcel and the read order in CREATOR must match exactly.
 */
package jp.co.cymefen.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class EmergencyContact(
    val id: Long? = null,
    val name: String? = "",
    val email: String? = "",
    val phoneNumber: String? = ""
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A 0/1 marker goes before the id because a nullable Long cannot be written directly; a
        // null id writes only the 0.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        writeString(name)
        writeString(email)
        writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmergencyContact> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Reads in the same order as writeToParcel: the marker, the id only if the marker
                // is not 0, then name, email and phone number; reordering only one side shifts
                // every later field.
                EmergencyContact(
                    if (readInt() == 0) null else readLong(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<EmergencyContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
