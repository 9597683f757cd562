package event

/**
 * Posted when the common data (config, map layers, user, memos) should be fetched again; home
 * fetches it unless it already has or a log is recording.
 */
class CommonDataUpdateEvent
