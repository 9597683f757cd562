/*
 * Shows a user's avatar in one of six fixed sizes, with an optional premium icon and an optional
 * border. Layout attributes are read once in init. The size code is stored there and turned into
 * pixel sizes for the root, the avatar and the icon. That same stored code later picks the border
 * width, the Picasso resize dimension and whether the icon is hidden. setUser binds the avatar and
 * premium icon from a User, while setUserImageUri loads any image URI into the same
 * ShapeableImageView.
 */
package jp.co.cymefen.view.customview

import app.view.loadUserIcon
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.image.PicassoImageLoader
import app.view.ImageLoader
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.User
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class RidgeUserAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        DP_24, DP_32, DP_40, DP_56, DP_80, DP_96
    )
    annotation class Size

    private val root: RelativeLayout
    private val avatarImageView: ShapeableImageView
    private val premiumIconImageView: ImageView
    /**
     * Holds a size code from DP_24 to DP_96, not pixels. It stays DP_24 (0) when the view is built
     * without attributes, and in that case setSize never runs.
     */
    private var userImageViewSize = 0
    /**
     * Set from the gonePremiumIcon attribute; when true, the icon is hidden at every size.
     */
    private var gonePremiumIconForced = false
    /**
     * Maps a size code to its dimension resource; unknown codes fall back to 24dp, so a code of 7
     * gives dp_24.
     */
    private fun getDimenResIdFromSize(@Size size: Int): Int {
        return when (size) {
            DP_24 -> DimenIds.dp_24
            DP_32 -> DimenIds.dp_32
            DP_40 -> DimenIds.dp_40
            DP_56 -> DimenIds.dp_56
            DP_80 -> DimenIds.dp_80
            DP_96 -> DimenIds.dp_96
            else -> DimenIds.dp_24
        }
    }

    /**
     * Codes up to DP_56 get the small premium icon size and larger ones get 24dp. For DP_24 and
     * DP_32 the icon is hidden anyway by shouldHidePremiumIcon.
     */
    private fun getPremiumIconSize(@Size size: Int): Int {
        return when (size) {
            DP_24, DP_32, DP_40, DP_56 -> context.resources.getDimensionPixelSize(DimenIds.premium_icon_small)
            DP_80, DP_96 -> context.resources.getDimensionPixelSize(DimenIds.dp_24)
            else -> context.resources.getDimensionPixelSize(DimenIds.dp_24)
        }
    }

    /**
     * Only the two smallest sizes get the thin border; every other code, unknown ones included,
     * gets the large border.
     */
    private fun getBorderSize(@Size size: Int): Int {
        return when (size) {
            DP_24, DP_32 -> context.resources.getDimensionPixelSize(DimenIds.avatar_border_small)
            else -> context.resources.getDimensionPixelSize(DimenIds.avatar_border_large)
        }
    }

    /**
     * This only ever hides the icon and never shows it. It must therefore run after anything that
     * sets the icon's visibility, as setUser does after bindPremiumIcon.
     */
    private fun gonePremiumIconIfNeeded() {
        if (gonePremiumIconForced || shouldHidePremiumIcon(userImageViewSize)) {
            premiumIconImageView.visibility = View.GONE
        }
    }

    private fun shouldHidePremiumIcon(@Size size: Int): Boolean {
        return size == DP_24 || size == DP_32
    }

    /**
     * The local userImageViewSize is a pixel value and shadows the field, which keeps the size
     * code. Root and avatar are made square at the same pixel size. Their layout params are edited
     * in place from init, before the first layout pass, so the new sizes take effect then.
     */
    private fun setSize(@Size size: Int) {
        val userImageViewSizeId = getDimenResIdFromSize(size)
        val userImageViewSize = context.resources.getDimensionPixelSize(userImageViewSizeId)
        val premiumIconSize = getPremiumIconSize(size)
        root.layoutParams.width = userImageViewSize
        root.layoutParams.height = userImageViewSize
        avatarImageView.layoutParams.width = userImageViewSize
        avatarImageView.layoutParams.height = userImageViewSize
        premiumIconImageView.layoutParams.width = premiumIconSize
        premiumIconImageView.layoutParams.height = premiumIconSize
    }

    /**
     * The stroke width depends on the stored size code, so call this after the size is set.
     * Padding is half the stroke with integer division, so a 5px stroke gives 2px padding on each
     * side, pulling the image in so the stroke on the shape's edge stays within the view.
     */
    fun drawAvatarBorder() {
        avatarImageView.setStrokeColorResource(ColorRes.avatar_border)
        val strokeWidth = getBorderSize(userImageViewSize)
        val padding = strokeWidth / 2
        avatarImageView.strokeWidth = strokeWidth.toFloat()
        avatarImageView.setPadding(padding, padding, padding, padding)
    }

    /**
     * The listener goes on the inner root, but callers receive this view as the clicked view. A
     * null listener still installs a wrapper on root, and that wrapper does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        root.setOnClickListener { view: View? ->
            listener?.onClick(this@RidgeUserAvatarView)
        }
    }

    fun setUser(user: User?) {
        avatarImageView.loadUserIcon(user)
        ImageLoader.bindPremiumIcon(premiumIconImageView, user)
        gonePremiumIconIfNeeded()
    }

    /**
     * A null or empty URI shows the default user drawable. Otherwise Picasso resizes the image to
     * the dimension resource of the current size code and center-crops it, so the bitmap matches
     * the avatar box.
     */
    fun setUserImageUri(uri: Uri?) {
        val url = uri?.toString()
        if (!url.isNullOrEmpty()) {
            val userImageViewSizeId = getDimenResIdFromSize(userImageViewSize)
            PicassoImageLoader.loadImage(Picasso.get(), context, url, true)
                .resizeDimen(userImageViewSizeId, userImageViewSizeId)
                .centerCrop()
                .placeholder(ColorRes.image_placeholder)
                .error(DrawableIds.ic_user_image_error)
                .into(avatarImageView)
        } else {
            avatarImageView.setImageDrawable(ContextCompat.getDrawable(avatarImageView.context, DrawableIds.ic_user_default))
        }
    }

    /**
     * Inflation must come first, because the three views are looked up in the inflated layout.
     * Attribute order matters: the size is stored before the hide check and before the border,
     * because both read userImageViewSize.
     */
    init {
        View.inflate(context, ResourceIdsPrimary.view_ridge_user_avatar, this)
        root = findViewById<View>(ViewIds.ridge_user_avatar_root) as RelativeLayout

        avatarImageView = findViewById<View>(ViewIds.ridge_user_avatar_image) as ShapeableImageView

        premiumIconImageView = findViewById<View>(ViewIds.ridge_user_avatar_premium_icon) as ImageView
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.RidgeUserAvatarView)

            userImageViewSize = ta.getInt(BadgeProgressStyleable.RidgeUserAvatarView_size, DP_24)
            setSize(userImageViewSize)

            gonePremiumIconForced = ta.getBoolean(BadgeProgressStyleable.RidgeUserAvatarView_gonePremiumIcon, false)
            gonePremiumIconIfNeeded()

            val src = ta.getDrawable(BadgeProgressStyleable.RidgeUserAvatarView_src)
            if (src != null) {
                avatarImageView.setImageDrawable(src)
            }

            if (ta.getBoolean(BadgeProgressStyleable.RidgeUserAvatarView_drawBorder, false)) {
                drawAvatarBorder()
            }
            // The TypedArray is returned to the framework here, so this must follow the last
            // attribute read.
            ta.recycle()
        }
    }

    /**
     * Size codes 0 to 5, used by the size attribute and the Size annotation; they index sizes and
     * are not dp values.
     */
    companion object {
        const val DP_24 = 0
        const val DP_32 = 1
        const val DP_40 = 2
        const val DP_56 = 3
        const val DP_80 = 4
        const val DP_96 = 5
    }
}
