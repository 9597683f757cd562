/*
 * Shows a user name label with a badge icon beside it, configured from layout attributes for text,
 * color, size and typeface. The size code read in init sets the text size once. It is also kept so
 * that setUserWithBadge can pick the badge padding that matches that size.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.core.content.ContextCompat
import app.font.TypefaceLoader
import logging.AppLogger
import app.res.AppModule
import app.res.BadgeProgressStyleable
import app.res.ColorRes
import app.res.DimenIds
import app.ui.binding.StatRowBinding
import jp.co.cymefen.util.DensityUtils
import app.view.ImageLoader
import app.view.bindUserName
import app.view.setRightPaddingDp
import app.view.setSizeDp
import jp.co.cymefen.domain.entity.User
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class RidgeUserNameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        SP_12, SP_14, SP_16, SP_20
    )
    annotation class Size

    /**
     * Inflated and attached during property initialization, which runs before the init block
     * below, so the attribute code can already use it.
     */
    val binding: StatRowBinding =
        StatRowBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Size code; it stays SP_12 (0) when no attributes are given.
     */
    private var size = 0

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, BadgeProgressStyleable.RidgeUserNameView)

            val label = ta.getText(BadgeProgressStyleable.RidgeUserNameView_text)
            if (!label.isNullOrEmpty()) {
                binding.labelText.text = label.toString()
            }

            val labelColor = ta.getColor(BadgeProgressStyleable.RidgeUserNameView_textColor, ContextCompat.getColor(context, ColorRes.user_name_text))
            binding.labelText.setTextColor(labelColor)

            size = ta.getInt(BadgeProgressStyleable.RidgeUserNameView_size, SP_12)
            setSize(size)

            val typefaceType = ta.getInt(BadgeProgressStyleable.RidgeUserNameView_typeface, 0)
            setTypeface(typefaceType)
            ta.recycle()
        }
    }

    /**
     * Unknown codes get 20sp text but not the larger icon, which only SP_20 exactly triggers.
     * getDimension already returns pixels, so the unit is PX to avoid scaling twice. For SP_20 the
     * icon becomes 24dp and is shifted 28dp to the left.
     */
    private fun setSize(@Size size: Int) {
        val textSizeDimenRes = when (size) {
            SP_12 -> DimenIds.sp_12
            SP_14 -> DimenIds.sp_14
            SP_16 -> DimenIds.sp_16
            else -> DimenIds.sp_20
        }
        binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeDimenRes))

        if (size == SP_20) {
            binding.iconImage.setSizeDp(24, 24)
            binding.iconImage.translationX = DensityUtils.dpToPxFloat(-28).toFloat()
        }
    }

    /**
     * type is the style argument of TextView.setTypeface. If the font resource is missing, the
     * error is logged and the label keeps its current typeface.
     */
    private fun setTypeface(type: Int) {
        try {
            binding.labelText.setTypeface(TypefaceLoader.getFont(context, AppModule.user_name_font), type)
        } catch (e: Resources.NotFoundException) {
            AppLogger.log(e)
        }
    }

    fun setUser(user: User?) {
        binding.labelText.bindUserName(user)
    }

    /**
     * Right padding leaves room for the badge: 28dp at SP_20 and 20dp at other sizes. It is 0 when
     * the user is null or has no badge, which also clears padding left over from an earlier user.
     */
    fun setUserWithBadge(user: User?) {
        binding.labelText.bindUserName(user)
        val paddingRight = if (user != null && user.hasBadge) {
            if (size == SP_20) 28 else 20
        } else {
            0
        }
        binding.labelText.setRightPaddingDp(paddingRight)
        ImageLoader.bindUserBadge(binding.iconImage, user)
    }

    companion object {
        const val SP_12 = 0
        const val SP_14 = 1
        const val SP_16 = 2
        const val SP_20 = 3
    }
}
