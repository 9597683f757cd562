/*
 * Shows a user name, optionally followed by a badge, with its text, colour, one of four text sizes
 * and a style read from XML. The stored size index is reused by setUserWithBadge, where the
 * largest size needs wider end space to match the enlarged, shifted badge.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.UserNameViewBinding
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import d6.bindBadge
import d6.bindUserName
import d6.dpToFloat
import d6.setBadgeSpacing
import d6.setViewSizeDp
import jp.co.cymefen.domain.entity.User
import u7.AppLog

class RidgeUserNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [SP_12, SP_14, SP_16, SP_20])
    annotation class Size

    companion object {
        const val SP_12 = 0
        const val SP_14 = 1
        const val SP_16 = 2
        const val SP_20 = 3
    }

    val binding: UserNameViewBinding = UserNameViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Left at 0 (SP_12) when attrs is null; in that case setSize is never called and the layout's
     * text size stays.
     */
    private var size: Int = 0

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.RidgeUserNameView).run {
                getText(R.styleable.RidgeUserNameView_text)?.let {
                    if (it.isNotEmpty()) {
                        binding.userNameTextView.text = it.toString()
                    }
                }
                // Falls back to user_name_default_color when the attribute is absent.
                getColor(R.styleable.RidgeUserNameView_text_color, ContextCompat.getColor(context, R.color.user_name_default_color)).let {
                    binding.userNameTextView.setTextColor(it)
                }
                size = getInt(R.styleable.RidgeUserNameView_size, 0)
                setSize(size)
                getInt(R.styleable.RidgeUserNameView_text_style, 0).let {
                    setTypeface(it)
                }
                recycle()
            }
        }
    }

    private fun setSize(@Size size: Int) {
        // Any index other than 0, 1 or 2 uses the 20 text size, but only exactly SP_20 changes the
        // badge below.
        val dimenResId = when (size) {
            SP_12 -> R.dimen.ridge_text_size_12
            SP_14 -> R.dimen.ridge_text_size_14
            SP_16 -> R.dimen.ridge_text_size_16
            else -> R.dimen.ridge_text_size_20
        }
        // getDimension already returns pixels, so the size is applied in px to avoid scaling it a
        // second time.
        binding.userNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(dimenResId))
        // The largest size also enlarges the badge and pulls it back over the name's end space
        if (size == SP_20) {
            binding.badgeImageView.setViewSizeDp(width = 24, height = 24)
            binding.badgeImageView.translationX = (-28).dpToFloat()
        }
    }

    /**
     * style is a Typeface style such as 0 for normal; if the font resource is not found, the error
     * is logged and the current typeface stays.
     */
    private fun setTypeface(style: Int) {
        try {
            binding.userNameTextView.setTypeface(ResourcesCompat.getFont(context, R.font.user_name_font), style)
        } catch (e: Resources.NotFoundException) {
            AppLog.d(e)
        }
    }

    fun setUser(user: User?) {
        binding.userNameTextView.bindUserName(user)
    }

    fun setUserWithBadge(user: User?) {
        binding.userNameTextView.bindUserName(user)

        // End space is 28 at SP_20, matching the 28 dp badge shift, 20 at the other sizes, and 0
        // when the user is null or has no badge.
        val endSpace = if (user?.hasBadge == true) {
            if (size == SP_20) 28 else 20
        } else {
            0
        }
        binding.userNameTextView.setBadgeSpacing(endSpace)
        binding.badgeImageView.bindBadge(user)
    }
}
