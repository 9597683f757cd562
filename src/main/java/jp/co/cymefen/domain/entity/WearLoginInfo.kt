/*
 * Serializable value holding a user id, secret string and version name.
 */
package jp.co.cymefen.domain.entity

import java.io.Serializable

class WearLoginInfo(
    val userId: Long,
    val secret: String,
    val versionName: String
) : Serializable
