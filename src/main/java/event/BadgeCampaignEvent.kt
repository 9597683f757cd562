package event

/**
 * Asks the badge campaigns to load again from their first page.
 */
class BadgeCampaignEvent
