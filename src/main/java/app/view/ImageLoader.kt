/*
 * Loads pictures into ImageView instances with Coil and sets badge icons from User flags. Network
 * loads follow one pattern: dispose() cancels the view's earlier request, and a missing URL shows
 * a local placeholder at once. Otherwise an ImageRequest targeting the view is enqueued and
 * finishes asynchronously. The helpers for Image, User, Badge and Have only choose the URL, scale
 * type or placeholder before joining that pattern. The ImageLoader object forwards static calls to
 * the extension functions.
 */
package app.view

import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import coil.dispose
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.Transformation
import app.res.ColorRes
import app.res.DrawableIds
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DrawableUtils
import jp.co.cymefen.util.ExifImageUtils
import jp.co.cymefen.util.QrCodeGenerator

// ====================== 基本ロード ======================

fun ImageView.loadImage(
    url: String?,
    placeholderRes: Int? = ColorRes.imagePlaceholder,
    errorRes: Int? = null
) {
    // Passes no resize flag, so the 1080px downscale never applies through this entry point.
    loadImageWithOptions(url, placeholderRes, errorRes)
}

fun ImageView.loadImageWithOptions(
    url: String?,
    placeholderRes: Int? = ColorRes.imagePlaceholder,
    errorRes: Int? = null,
    shouldResizeContent: Boolean? = null
) {
    // Cancelling first stops an earlier, slower request for this view from finishing later and
    // replacing the new image.
    dispose()
    if (url == null) {
        // A null URL makes no request. errorRes, or else the image placeholder, is shown directly,
        // and placeholderRes is ignored.
        setImageDrawable(ContextCompat.getDrawable(context, errorRes ?: DrawableIds.imagePlaceholder))
        return
    }

    val loader = context.imageLoader
    val request = ImageRequest.Builder(context)
        .data(url)
        .apply {
            // Content images wider than 1080px are requested at 1080px width, keeping the aspect ratio
            if (shouldResizeContent == true && url.startsWith("content")) {
                val uri = Uri.parse(url)
                val (width, height) = ExifImageUtils.getImageSize(context, uri)
                if (width > 1080) {
                    // For example, a 2160x1440 image is requested at 1080x720, since 1080 / 2160 *
                    // 1440 = 720.
                    size(1080, (1080f / width * height).toInt())
                }
            }
        }
        .target(this)
        .placeholder(placeholderRes ?: ColorRes.imagePlaceholder)
        .error(errorRes ?: DrawableIds.imagePlaceholder)
        .build()

    // enqueue returns at once; the target receives the placeholder, result or error drawable
    // later.
    loader.enqueue(request)
}

/** Cancels any load on the view and clears its image, so that a reused row shows no old picture. */
fun ImageView.resetImage() {
    dispose()
    setImageDrawable(null)
}

fun ImageView.loadUrlImage(url: String?) {
    loadImage(url)
}

/**
 * A null image gives a null URL, so the view goes straight to the placeholder without a request.
 */
fun ImageView.loadMediumImage(image: Image?) {
    loadImage(image?.mediumUrl)
}

fun ImageView.loadThumbImage(image: Image?) {
    loadUrlImage(image?.thumbUrl)
}

// ====================== ユーザー関連 ======================

fun ImageView.loadUserIcon(user: User?) {
    // Loads with the placeholder shown and no transformation.
    loadUserIconWithCallback(user, null)
}

fun ImageView.loadUserIconWithCallback(
    user: User?,
    transformation: Transformation?
) {
    loadUserThumbnail(user, showPlaceholder = true, transformation = transformation)
}

fun ImageView.showUserBadge(user: User?) {
    // A null user hides the view and changes nothing else.
    visibility = if (user?.hasBadge == true) View.VISIBLE else View.GONE

    user?.let {
        // Official wins over premium, and premium over student. When hasBadge is true but none of
        // these match, the view is shown with whatever drawable it already held.
        val resId = when {
            it.isOfficial -> DrawableIds.officialBadge
            it.isPremiumWithoutBonus -> DrawableIds.premiumBadge
            it.isStudent -> DrawableIds.studentBadge
            else -> null
        }
        resId?.let { id -> setImageResource(id) }
    }
}

fun ImageView.loadUserThumbnail(
    user: User?,
    showPlaceholder: Boolean,
    transformation: Transformation? = null
) {
    dispose()
    val url = user?.image?.thumbSquareUrl
    // A user without a square thumbnail gets the user placeholder immediately.
    if (url == null) {
        setImageResource(DrawableIds.userIconPlaceholder)
        return
    }
    val loader = context.imageLoader
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .apply {
            if (showPlaceholder) {
                placeholder(DrawableIds.userIconPlaceholder)
            }
            // The error drawable is set whatever showPlaceholder says, so a failed load always
            // ends on the user placeholder.
            error(DrawableIds.userIconPlaceholder)
            if (transformation != null) {
                transformations(transformation)
            }
        }
        .build()

    loader.enqueue(request)
}

fun ImageView.showPremiumBadge(user: User?) {
    if (user == null) {
        visibility = View.GONE
        return
    }
    // Premium is checked before student, and official accounts are not considered here, unlike in
    // showUserBadge.
    if (user.isPremiumWithoutBonus) {
        visibility = View.VISIBLE
        setImageDrawable(VectorDrawableCompat.create(context.resources, DrawableIds.premiumBadge, null))
        return
    }
    if (user.isStudent) {
        visibility = View.VISIBLE
        setImageDrawable(VectorDrawableCompat.create(context.resources, DrawableIds.studentBadge, null))
        return
    }
    visibility = View.GONE
}

// ====================== その他 ======================

fun ImageView.loadBadgeImage(
    badge: Badge,
    withColor: Boolean = false,
) {
    dispose()
    val url = badge.image?.mediumUrl
    if (url == null) {
        setImageResource(DrawableIds.badgePlaceholder)
        return
    }

    val loader = context.imageLoader
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .placeholder(ColorRes.onAccent)
        .listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {}
            override fun onError(request: ImageRequest, result: ErrorResult) {
                // The request sets no error drawable, so this listener supplies the badge
                // placeholder on failure.
                setImageResource(DrawableIds.badgePlaceholder)
            }
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                // Unachieved badges are greyed unless withColor is set. The greyscale copy
                // replaces the drawable the view holds at that moment.
                if (!withColor && !badge.isAchieved) {
                    setImageDrawable(DrawableUtils.tintGrayscale(drawable))
                }
            }
            override fun onCancel(request: ImageRequest) {}
        })
        .build()

    loader.enqueue(request)
}

fun ImageView.loadHaveImage(have: Have?) {
    dispose()
    if (have == null) {
        setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.imagePlaceholder))
        return
    }

    var url: String? = null
    var focus: ImageView.ScaleType? = null

    // Branch order sets the priority: the single image, then the first of images, then the item's
    // first image. Only the last two change the scale type, and an item with an amazonUrl is
    // fitted rather than cropped.
    when {
        have.image != null -> {
            url = have.image?.mediumUrl
        }
        !have.images.isNullOrEmpty() -> {
            url = have.images!!.firstOrNull()?.mediumUrl ?: ""
            focus = ImageView.ScaleType.CENTER_CROP
        }
        !have.item?.images.isNullOrEmpty() -> {
            url = have.item?.images?.firstOrNull()?.mediumUrl ?: ""
            focus = if (have.item?.amazonUrl.isNullOrEmpty()) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
        }
        else -> {
            // With no image source at all, the gear placeholder is shown without a request.
            setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.gearImagePlaceholder))
            return
        }
    }
    // For the single-image case, the view keeps whatever scale type it already had.
    focus?.let { scaleType = it }
    loadUrlImage(url)
}

/**
 * No file is read: the path string itself is encoded as a QR code desiredWidth pixels wide and
 * shown as a bitmap. An empty path or a non-positive width returns with the view unchanged.
 */
fun ImageView.setBitmapFromPath(path: String?, desiredWidth: Int) {
    if (path.isNullOrEmpty()) return
    if (desiredWidth <= 0) return

    val bitmap = QrCodeGenerator.generateQrCode(
        data = path,
        width = desiredWidth,
        height = 0
    )
    setImageBitmap(bitmap)
}

/**
 * The loads above under the names that the custom views call them by.
 */
object ImageLoader {
    /** The badge's art; an unachieved badge greyed when [shouldLoadGreyScaleImage] is set. */
    @JvmStatic
    fun loadBadge(view: ImageView, badge: Badge, shouldLoadGreyScaleImage: Boolean = false) =
        view.loadBadgeImage(badge, withColor = !shouldLoadGreyScaleImage)

    /**
     * loadAvatar, loadUserAvatar and bindUserAvatar all make the same loadUserIcon call.
     */
    @JvmStatic
    fun loadAvatar(view: ImageView, user: User?) = view.loadUserIcon(user)

    @JvmStatic
    fun loadUserAvatar(view: ImageView, user: User?) = view.loadUserIcon(user)

    @JvmStatic
    fun bindUserAvatar(view: ImageView, user: User?) = view.loadUserIcon(user)

    @JvmStatic
    fun bindPremiumIcon(view: ImageView, user: User?) = view.showPremiumBadge(user)

    @JvmStatic
    fun bindUserBadge(view: ImageView, user: User?) = view.showUserBadge(user)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

    /** The image at [url], cropped to fill the view when [centerCrop] is set. */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, centerCrop: Boolean = false) {
        // With centerCrop false, the scale type is left as it was, not reset.
        if (centerCrop) view.scaleType = ImageView.ScaleType.CENTER_CROP
        view.loadImage(url)
    }
}
