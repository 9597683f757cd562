package app.image.request

/** A request that could not be carried out as asked; its fallback drawable is shown. */
class RequestException(message: String) : RuntimeException(message)
