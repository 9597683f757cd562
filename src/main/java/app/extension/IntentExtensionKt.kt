/*
 * Reads typed extras from an Intent across API levels, using the class-checked getters from
 * Android 13 and the deprecated untyped ones with a cast below that. The require functions throw
 * when the extra is missing, while the others return null. The list helpers check only that the
 * value is Serializable and of the list type, never the element type T.
 */
package app.extension

import android.content.Intent
import android.os.Build
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Serializable> Intent.requireSerializableExtra(key: String): T {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getSerializableExtra(key, T::class.java)!!
    }
    @Suppress("DEPRECATION")
    return getSerializableExtra(key) as T
}

inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(key: String): T? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getSerializableExtra(key, T::class.java)
    }
    @Suppress("DEPRECATION")
    return getSerializableExtra(key) as T?
}

inline fun <reified T : Parcelable> Intent.requireParcelableExtra(key: String): T {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getParcelableExtra(key, T::class.java)!!
    }
    @Suppress("DEPRECATION")
    return getParcelableExtra<T>(key)!!
}

inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(key: String): T? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getParcelableExtra(key, T::class.java)
    }
    @Suppress("DEPRECATION")
    return getParcelableExtra<T>(key)
}

@Suppress("UNCHECKED_CAST")
fun <T> Intent.requireArrayListExtra(key: String): java.util.ArrayList<T> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // An element whose type is not T is not caught here; the failure shows up where that
        // element is first used as T.
        return getSerializableExtra(key, java.io.Serializable::class.java) as java.util.ArrayList<T>
    }
    @Suppress("DEPRECATION")
    return getSerializableExtra(key) as java.util.ArrayList<T>
}

@Suppress("UNCHECKED_CAST")
fun <T> Intent.requireListExtra(key: String): List<T> {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getSerializableExtra(key, java.io.Serializable::class.java) as List<T>
    }
    @Suppress("DEPRECATION")
    return getSerializableExtra(key) as List<T>
}

@Suppress("UNCHECKED_CAST")
fun <T> Intent.getArrayListExtra(key: String): java.util.ArrayList<T>? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return getSerializableExtra(key, java.io.Serializable::class.java) as java.util.ArrayList<T>?
    }
    @Suppress("DEPRECATION")
    return getSerializableExtra(key) as java.util.ArrayList<T>?
}

/**
 * The data URI takes precedence over the url extra. A url extra that is present but null or not a
 * String yields an empty string, and null means neither was set.
 */
fun Intent.getUrl(): String? {
    if (data != null) {
        return data.toString()
    }
    if (hasExtra("url")) {
        return getStringExtra("url") ?: ""
    }
    return null
}
