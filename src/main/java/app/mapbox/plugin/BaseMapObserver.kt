package app.mapbox.plugin

/**
 * Base of the observers that the map hands its parts to, such as its view.
 */
interface BaseMapObserver
