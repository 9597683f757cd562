package event

/**
 * A mountain bookmark change under the name that the mountain list reads.
 */
typealias MountainChangeEvent = MountainBookmarkEvent
