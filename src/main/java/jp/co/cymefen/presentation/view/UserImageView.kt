/*
 * A circular user avatar that sizes itself from one of five size codes, hides its small supporter
 * icon at the two smallest sizes or when the hide flag is set, and can draw a stroked border. XML
 * attributes drive setup in init: the size is read before the hide flag and the border, because
 * both the hide rule and the border width depend on the stored size. At runtime, setUser or
 * setUserImageUri fill the image, and the current size also picks the dimension resource passed to
 * the image request.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import androidx.core.content.a_2 as ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.r_2 as Picasso
import ed.c0_2 as PicassoLoader
import ed.p_2 as UserBinding
import jp.co.cymefen.domain.entity.User
import mc.e0_2 as colors
import mc.f0_2 as dimens
import mc.g0_2 as drawables
import mc.i0_2 as ids
import mc.j0_2 as layouts
import mc.o0_2 as styleable

/**
 * Each size code maps to a dimension resource for the avatar, one for the supporter icon and one
 * for the border.
 */
class UserImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    companion object {
        const val DP_24 = 0
        const val DP_32 = 1
        const val DP_40 = 2
        const val DP_72 = 3
        const val DP_80 = 4
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
            DP_24, DP_32, DP_40, DP_72, DP_80
    )
    annotation class Size

    private val layout: RelativeLayout
    private val imageUser: ShapeableImageView
    private val imageSupporterIcon: ImageView

    /**
     * Set only from the XML attribute, so calling setSize elsewhere would leave this stale for the
     * border and the image request.
     */
    @Size
    private var userImageViewSize = DP_24

    /**
     * Once true, the supporter icon stays hidden after every setUser call.
     */
    private var gonePremiumIconForced: Boolean = false

    init {
            inflate(context, layouts.P8, this)
        layout = findViewById(ids.hw)
        imageUser = findViewById(ids.jw)
        imageSupporterIcon = findViewById(ids.iw)

        // Without attributes, setSize is never called, so the sizes from the inflated layout stay
        // in place.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, styleable.v0)
            userImageViewSize = typedArray.getInt(styleable.z0, DP_24)
            setSize(userImageViewSize)
            gonePremiumIconForced = typedArray.getBoolean(styleable.y0, false)
            goneIconIfNeeded()

            typedArray.getDrawable(styleable.w0)?.let { drawable ->
                imageUser.setImageDrawable(drawable)
            }

            if (typedArray.getBoolean(styleable.x0, false)) {
                drawAvatarBorder()
            }
            typedArray.recycle()
        }
    }

    /**
     * Any unknown code falls back to the DP_24 dimension, so an out-of-range attribute value
     * renders as the smallest avatar.
     */
    private fun getDimenResIdFromSize(@Size size: Int) = when (size) {
        DP_24 -> dimens.h
        DP_32 -> dimens.i
        DP_40 -> dimens.k
        DP_72 -> dimens.o
        DP_80 -> dimens.q
        else -> dimens.h
    }

    /**
     * The three smaller avatars share dimens.f for the icon, and DP_72 and DP_80 reuse dimens.h,
     * the same resource as a DP_24 avatar.
     */
    private fun getSupporterIconSize(@Size size: Int) = when (size) {
        DP_24, DP_32, DP_40 -> resources.getDimensionPixelSize(dimens.f)
        DP_72, DP_80 -> resources.getDimensionPixelSize(dimens.h)
        else -> resources.getDimensionPixelSize(dimens.h)
    }

    private fun shouldHidePremiumIcon(@Size size: Int) = (size == DP_24 || size == DP_32)

    private fun getBorderSize(@Size size: Int) = when (size) {
        DP_24, DP_32 -> resources.getDimensionPixelSize(dimens.b)
        else -> resources.getDimensionPixelSize(dimens.g)
    }

    /**
     * Only ever sets GONE and never VISIBLE, so it can only hide the icon and never bring it back.
     */
    private fun goneIconIfNeeded() {
        if (gonePremiumIconForced || shouldHidePremiumIcon(userImageViewSize)) {
            imageSupporterIcon.visibility = View.GONE
        }
    }

    /**
     * The outer layout and the avatar get the same square size, so the icon's position is measured
     * against the avatar's bounds.
     */
    private fun setSize(@Size size: Int) {
        val dimenResId = getDimenResIdFromSize(size)
        val imageSize = resources.getDimensionPixelSize(dimenResId)

        val supporterIconSize = getSupporterIconSize(size)
        layout.layoutParams.width = imageSize
        layout.layoutParams.height = imageSize
        imageUser.layoutParams.width = imageSize
        imageUser.layoutParams.height = imageSize
        imageSupporterIcon.layoutParams.width = supporterIconSize
        imageSupporterIcon.layoutParams.height = supporterIconSize
    }

    fun drawAvatarBorder() {
        imageUser.setStrokeColorResource(colors.y0)
        val borderSize = getBorderSize(userImageViewSize)
        // Half the stroke width becomes inner padding on every side, for example a 4px border
        // gives 2px padding, so the stroke is not drawn over the image.
        val padding = borderSize / 2
        imageUser.strokeWidth = borderSize.toFloat()
        imageUser.setPadding(padding, padding, padding, padding)
    }

    /**
     * The listener is attached to the inner layout, but it is called with this view, so callers
     * see the UserImageView as the clicked view.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        layout.setOnClickListener {
            listener?.onClick(this)
        }
    }

    fun setUser(user: User?) {
        UserBinding.l(imageUser, user)
        UserBinding.p(imageSupporterIcon, user)
        // Runs after both binding calls so the hide rule is applied again over whatever visibility
        // the icon had.
        goneIconIfNeeded()
    }

    fun setUserImageUri(uri: Uri?) {
        val imageUri = uri?.toString()
        // A null Uri gives a null string, so null and "" both fall back to the drawables.a2 image
        // and no request is made.
        if (imageUri.isNullOrEmpty()) {
            imageUser.setImageDrawable(ContextCompat.getDrawable(imageUser.context, drawables.a2))
        } else {
            val dimenResId = getDimenResIdFromSize(userImageViewSize)
            PicassoLoader.a(Picasso.i(), context, imageUri, true).o(dimenResId, dimenResId).a().m(colors.c0).e(drawables.y3).j(imageUser)
        }
    }
}
