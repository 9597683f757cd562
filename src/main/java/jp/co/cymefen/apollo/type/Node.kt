/*
 * Names the GraphQL interface "Node", which most of the object types here implement.
 */
package jp.co.cymefen.apollo.type

import com.apollographql.apollo3.api.InterfaceType

class Node {
    companion object {
        val type: InterfaceType = InterfaceType.Builder("Node").build()
    }
}
