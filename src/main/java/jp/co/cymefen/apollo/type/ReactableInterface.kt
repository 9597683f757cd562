/*
 * Names the GraphQL interface "ReactableInterface", which the Activity object type implements.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.InterfaceType

class ReactableInterface {
    companion object {
        val type: InterfaceType = InterfaceType.Builder("ReactableInterface").build()
    }
}
