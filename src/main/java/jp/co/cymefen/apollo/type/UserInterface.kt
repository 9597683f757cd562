/*
 * Names the GraphQL interface "UserInterface", which the Author object type implements.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.InterfaceType

class UserInterface {
    companion object {
        val type: InterfaceType = InterfaceType.Builder("UserInterface").build()
    }
}
