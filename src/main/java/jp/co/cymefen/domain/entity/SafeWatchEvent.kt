/*
 * Carries one typed, timestamped event across Android parcels, deriving a string resource id and
 * an hour-minute text in init. Parcel fields go as the type's ordinal, then the timestamp.
 */
package jp.co.cymefen.domain.entity

import android.os.Parcel
import android.os.Parcelable

import res.Strings

import jp.co.cymefen.util.DateTextFormatter

data class SafeWatchEvent(
    val type: Type,
    private val timestamp: Long
) : Parcelable {

    val descriptionResId: Int
    val parsedTimestamp: String

    init {
        // The when is exhaustive over Type, so a new constant needs a string here.
        descriptionResId = when (type) {
            Type.ACTIVITY_START -> Strings.activityStart
            Type.SEND_LOCATION_TO_SERVER -> Strings.sendLocationToServer
            Type.SEND_LOCATION_TO_USER -> Strings.sendLocationToUser
        }
        parsedTimestamp = DateTextFormatter.formatHourMinute(timestamp)
    }

    // Reads the fields in the order writeToParcel writes them
    constructor(parcel: Parcel) : this(Type.values()[parcel.readInt()], parcel.readLong())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only type and timestamp are written; init rebuilds the derived fields on read.
        dest.writeInt(type.ordinal)
        dest.writeLong(timestamp)
    }

    /**
     * Order matters, because ordinals are parcelled.
     */
    enum class Type {
        ACTIVITY_START,
        SEND_LOCATION_TO_SERVER,
        SEND_LOCATION_TO_USER
    }

    companion object CREATOR : Parcelable.Creator<SafeWatchEvent> {
        override fun createFromParcel(parcel: Parcel): SafeWatchEvent {
            return SafeWatchEvent(parcel)
        }

        override fun newArray(size: Int) = arrayOfNulls<SafeWatchEvent>(size)
    }
}
