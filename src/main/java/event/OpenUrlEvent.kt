package event

/**
 * Asks the web screens to open a URL.
 */
class OpenUrlEvent(val url: String)
