// Stand-in for the Mapbox Maps SDK (com.mapbox.bindgen), which the registry does not serve:
// the result of a map operation, either a value or an error.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    companion object {
        internal fun <E, V> success(value: V): Expected<E, V> = Expected(null, value)
        internal fun <E, V> failure(error: E): Expected<E, V> = Expected(error, null)
    }
}

/** The value of an operation that has nothing to return. */
object None
