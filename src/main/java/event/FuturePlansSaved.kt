package event

/**
 * Posted when the future plans and their tracks have been fetched and kept on the device.
 */
class FuturePlansSaved
