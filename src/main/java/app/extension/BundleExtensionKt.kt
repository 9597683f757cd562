package app.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Throws NullPointerException when the key is absent or maps to null. Use getSerializableCompat
 * when absence is expected.
 */
fun Bundle.requireSerializable(key: String): Serializable {
    if (Build.VERSION.SDK_INT >= 33) {
        return getSerializable(key, Serializable::class.java)!!
    }
    @Suppress("DEPRECATION")
    return getSerializable(key)!!
}

/**
 * Fails the same way as requireSerializable on a missing or null value.
 */
fun Bundle.requireParcelable(key: String): Parcelable {
    if (Build.VERSION.SDK_INT >= 33) {
        return getParcelable(key, Parcelable::class.java)!!
    }
    @Suppress("DEPRECATION")
    return getParcelable(key)!!
}

fun Bundle.getSerializableCompat(key: String): Serializable? {
    if (Build.VERSION.SDK_INT >= 33) {
        return getSerializable(key, Serializable::class.java)
    }
    @Suppress("DEPRECATION")
    return getSerializable(key)
}

fun Bundle.getParcelableCompat(key: String): Parcelable? {
    if (Build.VERSION.SDK_INT >= 33) {
        return getParcelable(key, Parcelable::class.java)
    }
    @Suppress("DEPRECATION")
    return getParcelable(key)
}

/**
 * getInt returns 0 for a missing key, so containsKey is what tells "absent" apart from a stored 0.
 */
fun Bundle.getIntOrNull(key: String): Int? {
    return if (containsKey(key)) {
        getInt(key)
    } else {
        null
    }
}

fun Bundle.getStringOrNull(key: String): String? {
    return if (containsKey(key)) {
        // A key that is present but holds null still yields null here.
        getString(key)
    } else {
        null
    }
}

fun Bundle.getBooleanOrNull(key: String): Boolean? {
    return if (containsKey(key)) {
        getBoolean(key)
    } else {
        null
    }
}
