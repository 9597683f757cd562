package tracker

/**
 * The app's Firebase Analytics events under the name that the view models log them through.
 */
typealias FirebaseTracker = app.analytics.AppAnalytics
