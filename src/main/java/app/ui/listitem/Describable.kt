/*
 * Builds a validity text for a badge from string resources: either a formatted end date with a
 * suffix, or an unspecified placeholder.
 */
package app.ui.listitem

import android.content.Context
import app.res.ResourceIds
import app.format.eligibleUntilText
import jp.co.cymefen.domain.entity.Badge

interface Describable {
    val badge: Badge
    fun describe(context: Context): String {
        // With a date, the suffix is appended after the filled eligibleUntil format; without one,
        // the unspecified text fills the same format and no suffix is added.
        if (badge.eligibleUntil != null) {
            val eligibleUntil =
                context.getString(
                    ResourceIds.eligibleUntil,
                    badge.eligibleUntilText()
                )
            return "$eligibleUntil${context.getString(ResourceIds.eligibleUntilSuffix)}"
        }
        val unlimited = context.getString(ResourceIds.unspecified)
        return context.getString(
            ResourceIds.eligibleUntil,
            unlimited
        )
    }
}
