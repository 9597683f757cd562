package share

import android.content.Context
import app.res.R
import jp.co.cymefen.domain.entity.SupportProject

/**
 * Share texts for the support screens, in the form of the other share texts (app.format's map and
 * mountain texts): the title, then the page's url, then the app's share tag.
 */
object ShareTextHelper {
    /** The project's title and share url, with the app's share tag after them when [withShareTag]. */
    fun createShareText(project: SupportProject, context: Context, withShareTag: Boolean): String {
        val text = "${project.title} ${project.shareUrl}"
        return if (withShareTag) "$text ${context.getString(R.string.share_by_app)}" else text
    }
}
