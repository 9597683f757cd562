package timeline

import androidx.annotation.StringRes
import app.res.ResourceIds

/**
 * Whether a timeline screen (comments, public type) is about an activity or a journal; screens hand
 * it on in their intents under "timeline_mode".
 * [id] is the public type screen's title, [flagEnabled] shows its allow-comment section (only a
 * journal carries allowComment), and [hasPrivatePublicType] offers the private choice (both an
 * activity and a journal can be private).
 */
enum class TimelineMode(
    @StringRes val id: Int,
    val flagEnabled: Boolean,
    val hasPrivatePublicType: Boolean,
) {
    ACTIVITY(ResourceIds.publicTypeTitle, false, true),
    JOURNAL(ResourceIds.publicTypeTitle, true, true),
}
