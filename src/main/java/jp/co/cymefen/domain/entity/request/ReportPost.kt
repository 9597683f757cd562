/*
 * Builds a request body for reporting a piece of content, identified by a content type string, the
 * content id, a free-text detail and a category id. The type constants are also the allowed values
 * of the ContentType annotation. getTypeResId maps each constant to a resource id.
 */
package jp.co.cymefen.domain.entity.request

import androidx.annotation.StringDef
import app.res.ResourceIds

class ReportPost(private val report: Report) {

    class Report(
        val contentType: String,
        val contentId: Long,
        val detail: String,
        val reportCategoryId: Int
    )

    @StringDef(
        TYPE_ACTIVITY,
        TYPE_JOURNAL,
        TYPE_USER,
        TYPE_MEMO,
        TYPE_COMMUNITY,
        TYPE_CONVERSATION
    )
    /**
     * Lint-checked annotation that limits annotated String parameters to the six type constants.
     */
    annotation class ContentType

    companion object {

        const val TYPE_ACTIVITY = "Activity"
        const val TYPE_JOURNAL = "Journal"
        const val TYPE_USER = "User"
        const val TYPE_MEMO = "Memo"
        const val TYPE_COMMUNITY = "Community"
        const val TYPE_CONVERSATION = "Conversation"

        /**
         * The text argument becomes the report's detail field.
         */
        fun create(@ContentType type: String, contentId: Long, text: String, reportCategoryId: Int): ReportPost {
            return ReportPost(Report(type, contentId, text, reportCategoryId))
        }

        fun getTypeResId(@ContentType type: String): Int {
            // Any string that matches no constant falls back to the activity resource, the same
            // result as TYPE_ACTIVITY.
            return when (type) {
                TYPE_ACTIVITY -> ResourceIds.activity
                TYPE_JOURNAL -> ResourceIds.journal
                TYPE_USER -> ResourceIds.user
                TYPE_MEMO -> ResourceIds.memo
                TYPE_COMMUNITY -> ResourceIds.community
                TYPE_CONVERSATION -> ResourceIds.conversation
                else -> ResourceIds.activity
            }
        }
    }
}
