package timeline

/**
 * Whether a timeline screen (comments, public type) is about an activity or a journal; screens hand
 * it on in their intents under "timeline_mode".
 */
enum class TimelineMode {
    ACTIVITY,
    JOURNAL,
}
