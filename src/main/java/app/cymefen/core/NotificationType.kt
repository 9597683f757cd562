package app.cymefen.core

/**
 * The kinds of notification that the app lists apart: the user's notices, the news, and the
 * service's announcements. The server names each by its lowercase name.
 */
enum class NotificationType {
    NOTICE,
    NEWS,
    SERVICE,
}
