/*
 * Serializable wrapper whose secret reads live from the mutable nested Wear object.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

class WearSecret(val wear: Wear) :
    Serializable {

    class Wear(var secret: String) : Serializable

    val secret: String
        get() = wear.secret
}
