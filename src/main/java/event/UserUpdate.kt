package event

/**
 * A changed user under the name that the user lists post.
 */
typealias UserUpdate = UserEvent
