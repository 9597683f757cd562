package event

/**
 * Posted when the heatmap layer has been switched on or off; the setting is saved before posting.
 */
object HeatmapEvent
