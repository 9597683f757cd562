package jp.co.cymefen.domain.entity

import java.io.Serializable

/**
 * Someone who is told where the user is: by mail (name and address) or through LINE, whose
 * friend registration goes through registrationUrl.
 */
data class SafeWatchRecipient(
    val id: Long = 0L,
    val type: String = TYPE_EMAIL,
    val name: String? = null,
    val email: String? = null,
    val active: Boolean = false,
    val registrationUrl: String? = null,
    val isRegistered: Boolean? = null,
) : Serializable {
    constructor(type: String) : this(id = 0L, type = type)

    constructor(name: String, email: String) : this(id = 0L, type = TYPE_EMAIL, name = name, email = email)

    companion object {
        const val TYPE_EMAIL = "email"
    }
}
