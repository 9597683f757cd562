package app.delegate

/**
 * What a component hands its work on to.
 */
interface Delegate
