package app.action

/** A callback that takes nothing and returns nothing (a tap, a dismissal). */
typealias VoidAction = () -> Unit
