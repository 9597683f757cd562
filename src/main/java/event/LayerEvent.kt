package event

/**
 * Posted when a map layer has been shown or hidden; its visibility is saved before posting.
 */
class LayerEvent(val layerId: Long, val isVisible: Boolean)
