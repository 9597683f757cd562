package jp.co.cymefen.viewmodel

/**
 * The 3D replay's photo pins were asked for before its activity had loaded.
 */
class NoActivityException : IllegalStateException("The replay's activity has not been loaded")
