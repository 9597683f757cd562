package event

/**
 * Posted when home has fetched the common data on launch (config, map layers, user, memos).
 */
class CommonDataFetchedEvent
