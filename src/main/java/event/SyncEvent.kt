package event

/**
 * Posted when the activity has been synced with the server: its detail loads again.
 */
class SyncEvent
