package app.action

/** A callback that is handed one value, such as the URL of the row that was tapped. */
typealias Action<T> = (T) -> Unit
