package app.viewmodel

/** The replay's photo pins were asked for before its activity was loaded. */
class ActivityNotLoadedException : IllegalStateException("The activity is not loaded yet")
