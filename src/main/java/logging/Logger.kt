package logging

/**
 * The app's log under its shorter name.
 */
typealias Logger = AppLogger
