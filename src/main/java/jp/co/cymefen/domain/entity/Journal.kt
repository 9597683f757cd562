/*
 * Holds one journal post's text, author, images, visibility and counters as a mutable serializable
 * value, with derived properties for display and posting checks. The point-provided flag and the
 * clap user count move together: turnOnPointProvidedStatus sets the flag and increments the count,
 * and restorePointProvidedStatus undoes that only when the flag was off at construction, which
 * init records.
 */
package jp.co.cymefen.domain.entity

import android.graphics.Color
import app.res.DrawableIds
import java.io.Serializable

data class Journal(
    var id: Long = 0L,
    var text: String = "",
    var user: User? = null,
    var commentCount: Int = 0,
    var clapUuCount: Int = 0,
    var isPointProvided: Boolean = false,
    var likeCount: Int = 0,
    var images: ArrayList<Image> = arrayListOf(),
    val publicAt: Long = 0,
    var allowUsersList: AllowUsersList? = null,
    val gradient: Gradient? = null,
    var publicType: PublicType = PublicType.PUBLIC,
    var allowComment: Boolean = false,
    val linkOgp: Ogp? = null,
    val hashtags: List<String>? = emptyList(),
    val tagCautions: List<TagCaution>? = null,
    var isPointProvidedBefore: Boolean = false,
) : Serializable {

    // The point-provided status at creation time, used to restore it later
    init {
        // Runs after the constructor properties are assigned, so any isPointProvidedBefore
        // argument is always overwritten.
        isPointProvidedBefore = isPointProvided
    }

    val getCommentIconResId: Int
        get() {
            return if (allowComment) DrawableIds.ic_comment_allowed else DrawableIds.ic_comment_disallowed
        }
    val gradientColors: List<Int>
        get() {
            // A missing gradient or too few colors falls back to white for that slot; for example,
            // colors ["#FF0000"] gives red then white. parseColor throws IllegalArgumentException
            // on a string it cannot parse.
            val color1 = gradient?.colors?.getOrNull(0)?.let { android.graphics.Color.parseColor(it) } ?: Color.WHITE
            val color2 = gradient?.colors?.getOrNull(1)?.let { android.graphics.Color.parseColor(it) } ?: Color.WHITE
            return listOf(color1, color2)
        }
    val hasText: Boolean
        get() = text.isNotEmpty()
    val hasOnlyText: Boolean
        get() = hasText && !hasImages
    val canPost: Boolean
        get() = text.isNotEmpty() || images.size > 0

    private val hasImages: Boolean
        get() = images.isNotEmpty()

    /**
     * True when the text reads right to left, so the image viewer pages its pictures in that
     * direction too.
     */
    val isImageRightToLeft: Boolean
        get() = android.text.BidiFormatter.getInstance().isRtl(text)

    companion object {

        // 1回の投稿につき最大で追加できる写真の枚数
        const val MAX_IMAGE_COUNT = 9

        // A new empty journal allows comments, unlike the constructor default of false.
        fun empty() = Journal(allowComment = true)
    }

    fun restorePointProvidedStatus() {
        // Example: built unprovided with a count of 3, turnOn makes 4 and restore returns it to 3
        // with the flag cleared.
        if (!isPointProvidedBefore) {
            isPointProvided = false
            clapUuCount--
        }
    }

    fun turnOnPointProvidedStatus() {
        if (!isPointProvided) {
            isPointProvided = true
            clapUuCount++
        }
    }
}
