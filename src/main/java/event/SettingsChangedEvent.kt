package event

/**
 * Posted when the user's settings have changed on the server.
 */
class SettingsChangedEvent
