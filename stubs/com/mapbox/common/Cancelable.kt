// Stand-in for the Mapbox common library (com.mapbox.common), which the registry does not serve:
// stops a subscription or a pending operation.
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
