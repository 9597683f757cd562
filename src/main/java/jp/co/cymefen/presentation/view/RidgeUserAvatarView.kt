/*
 * Shows a user's avatar with an optional premium icon at one of five fixed sizes read from XML.
 * The size index chosen in init drives the avatar and icon dimensions, the border width and the
 * Picasso resize target, so it is kept in userImageViewSize and reused later. Avatars come either
 * from a User through the d6 binding helpers or from a Uri loaded with Picasso. The premium icon
 * is hidden when forced or at the two smallest sizes.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso
import d6.bindAvatar
import d6.bindPremiumIcon
import d6.loadImage
import jp.co.cymefen.domain.entity.User

class RidgeUserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * These are index values for the size attribute; they select dimension resources, not pixel
     * counts.
     */
    @IntDef(DP_24, DP_32, DP_40, DP_56, DP_80)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Size

    companion object {
        const val DP_24: Int = 0
        const val DP_32: Int = 1
        const val DP_40: Int = 2
        const val DP_56: Int = 3
        const val DP_80: Int = 4
    }

    private val root: RelativeLayout
    private val avatarImageView: ShapeableImageView
    private val premiumIconImageView: ImageView

    /**
     * Stays 0 (DP_24) when the view is built without attributes, because setSize and the attribute
     * reads only run when attrs is non-null.
     */
    private var userImageViewSize: Int = 0
    private var gonePremiumIconForced: Boolean = false

    init {
        inflate(context, R.layout.ridge_user_avatar_view, this)
        root = findViewById(R.id.zw)
        avatarImageView = findViewById(R.id.Bw)
        premiumIconImageView = findViewById(R.id.Aw)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.RidgeUserAvatarView).apply {
                userImageViewSize = getInt(R.styleable.RidgeUserAvatarView_size, 0)
                setSize(userImageViewSize)
                gonePremiumIconForced = getBoolean(R.styleable.RidgeUserAvatarView_gone_premium_icon, false)
                gonePremiumIconIfNeeded()
                getDrawable(R.styleable.RidgeUserAvatarView_src)?.let {
                    avatarImageView.setImageDrawable(it)
                }
                // The border is drawn after the size is stored, since its width depends on
                // userImageViewSize.
                if (getBoolean(R.styleable.RidgeUserAvatarView_border, false)) {
                    drawAvatarBorder()
                }
                recycle()
            }
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The listener receives this avatar view, not the inner root; a null listener still
        // installs a click handler that does nothing.
        root.setOnClickListener { l?.onClick(this) }
    }

    private fun getBorderSize(@Size size: Int): Int {
        return if (size == DP_24 || size == DP_32) {
            context.resources.getDimensionPixelSize(R.dimen.ridge_avatar_border_small)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.ridge_avatar_border_large)
        }
    }

    /**
     * Maps a size index to its dimension resource id; values outside 0 to 4 fall back to the 24
     * resource.
     */
    private fun getDimenResIdFromSize(@Size size: Int): Int {
        return when (size) {
            DP_24 -> R.dimen.ridge_avatar_size_24
            DP_32 -> R.dimen.ridge_avatar_size_32
            DP_40 -> R.dimen.ridge_avatar_size_40
            DP_56 -> R.dimen.ridge_avatar_size_56
            DP_80 -> R.dimen.ridge_avatar_size_80
            else -> R.dimen.ridge_avatar_size_24
        }
    }

    /**
     * At DP_80 the icon reuses the 24 avatar dimension, while every smaller size shares
     * ridge_premium_icon_size.
     */
    private fun getPremiumIconSize(@Size size: Int): Int {
        return when (size) {
            DP_24, DP_32, DP_40, DP_56 -> context.resources.getDimensionPixelSize(R.dimen.ridge_premium_icon_size)
            DP_80 -> context.resources.getDimensionPixelSize(R.dimen.ridge_avatar_size_24)
            else -> context.resources.getDimensionPixelSize(R.dimen.ridge_avatar_size_24)
        }
    }

    private fun shouldHidePremiumIcon(@Size size: Int): Boolean {
        return size == DP_24 || size == DP_32
    }

    private fun gonePremiumIconIfNeeded() {
        if (gonePremiumIconForced || shouldHidePremiumIcon(userImageViewSize)) {
            premiumIconImageView.visibility = View.GONE
        }
    }

    fun setUser(user: User?) {
        avatarImageView.bindAvatar(user)
        premiumIconImageView.bindPremiumIcon(user)
        // Runs after bindPremiumIcon so that the forced or small-size hiding overrides whatever
        // visibility the binding leaves.
        gonePremiumIconIfNeeded()
    }

    fun setUserImageUri(uri: Uri?) {
        val imageUrl = uri?.toString()
        if (!imageUrl.isNullOrEmpty()) {
            // resizeDimen takes resource ids, so the dimension id itself is passed, not its pixel
            // value; a null or empty uri string shows the default avatar drawable instead.
            val sizeInt = getDimenResIdFromSize(userImageViewSize)
            Picasso.get()
                .loadImage(context, imageUrl, true)
                .resizeDimen(sizeInt, sizeInt)
                .centerCrop()
                .placeholder(R.color.image_placeholder)
                .error(R.drawable.image_error)
                .into(avatarImageView)
        } else {
            avatarImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    avatarImageView.context, R.drawable.default_avatar
                )
            )
        }
    }

    private fun setSize(@Size size: Int) {
        val dimenId = getDimenResIdFromSize(size)
        val sizeInt = context.resources.getDimensionPixelSize(dimenId)
        val premiumIconSize = getPremiumIconSize(size)

        // Mutates the existing layout params in place; the root and the avatar get the same square
        // side, and the icon gets its own square.
        root.layoutParams.width = sizeInt
        root.layoutParams.height = sizeInt
        avatarImageView.layoutParams.width = sizeInt
        avatarImageView.layoutParams.height = sizeInt
        premiumIconImageView.layoutParams.width = premiumIconSize
        premiumIconImageView.layoutParams.height = premiumIconSize
    }

    fun drawAvatarBorder() {
        avatarImageView.setStrokeColorResource(R.color.avatar_border_color)
        val borderSize = getBorderSize(userImageViewSize)
        // Padding is half the stroke width by integer division, so a 4 px border insets the image
        // by 2 px on every side.
        val padding = borderSize / 2
        avatarImageView.strokeWidth = borderSize.toFloat()
        avatarImageView.setPadding(padding, padding, padding, padding)
    }
}
