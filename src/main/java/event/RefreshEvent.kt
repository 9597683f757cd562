package event

/**
 * Asks the badge and user lists to load again from their first page.
 */
class RefreshEvent
