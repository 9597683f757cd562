package app.cymefen.core

/**
 * What images are picked for: an activity, a journal, or a memo that is posted online or kept on
 * the device until it is uploaded. Screens hand it on in their intents.
 */
enum class ActivityMode {
    ACTIVITY,
    JOURNAL,
    MEMO_ONLINE,
    MEMO_OFFLINE,
}
