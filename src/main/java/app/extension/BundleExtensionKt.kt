/*
 * Reads typed values from a Bundle the same way on every API level. From Android 13 it uses the
 * class-checked getters, and below that the deprecated untyped ones with a cast. The require
 * variants throw when nothing usable is stored, the compat variants return null, and the OrNull
 * variants check containsKey first.
 */
package app.extension

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.requireSerializable(key: String): T {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // The !! turns a null from the typed getter into an exception instead of a null return.
        return getSerializable(key, T::class.java)!!
    }
    @Suppress("DEPRECATION")
    return getSerializable(key) as T
}

inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String): T {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getParcelable(key, T::class.java)!!
    }
    @Suppress("DEPRECATION")
    return getParcelable<T>(key)!!
}

inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String): T? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getSerializable(key, T::class.java)
    }
    @Suppress("DEPRECATION")
    return getSerializable(key) as T?
}

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getParcelable(key, T::class.java)
    }
    @Suppress("DEPRECATION")
    return getParcelable<T>(key)
}

fun Bundle.getIntOrNull(key: String): Int? {
    // getInt alone gives 0 for a missing key; here a missing key gives null and a stored 0 gives
    // 0.
    return if (containsKey(key)) {
        getInt(key)
    } else {
        null
    }
}

fun Bundle.getStringOrNull(key: String): String? {
    return if (containsKey(key)) {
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
