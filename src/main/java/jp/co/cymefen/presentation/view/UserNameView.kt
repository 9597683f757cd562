/*
 * A one-line user name label whose text, color, size code and style come from XML attributes, and
 * which can show a badge for partner guides. The inflated data binding holds both the text view D
 * and the badge C, and every public call goes through it.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IntDef
import androidx.core.content.a_2 as ContextCompat
import androidx.core.content.res.h_2 as ResourcesCompat
import androidx.databinding.g_2 as DataBindingUtil
import ed.l0_2 as UserNameBinding
import ed.s0_2 as TextHelper
import jp.co.cymefen.domain.entity.User
import mc.e0_2 as colors
import mc.f0_2 as dimens
import mc.h0_2 as fonts
import mc.j0_2 as layouts
import mc.o0_2 as styleable
import qc.fu
import zf.a_2 as Logger

class UserNameView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object {
        const val SP_12 = 0
        const val SP_14 = 1
        const val SP_16 = 2
        const val SP_20 = 3
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
            SP_12, SP_14, SP_16, SP_20
    )
    annotation class Size

    val binding: fu

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The layout is attached to this view (attachToRoot true), so the binding's root is
        // already part of the hierarchy.
        binding = DataBindingUtil.h(layoutInflater, layouts.Q8, this, true) as fu

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, styleable.A0)

            // An empty text attribute is ignored, so the layout's default text stays.
            typedArray.getText(styleable.D0)?.takeIf { it.isNotEmpty() }?.let {
                binding.D.text = it.toString()
            }

            binding.D.setTextColor(typedArray.getColor(styleable.C0, ContextCompat.getColor(context, colors.l0)))
            setSize(typedArray.getInt(styleable.E0, SP_12))
            setTypeface(typedArray.getInt(styleable.B0, Typeface.NORMAL))
            typedArray.recycle()
        }
    }

    private fun setSize(@Size size: Int) {
        // Unknown codes fall back to the SP_20 dimension, which is the largest size, not the
        // smallest.
        val dimenRes: Int = when (size) {
            SP_12 -> dimens.D
            SP_14 -> dimens.E
            SP_16 -> dimens.F
            SP_20 -> dimens.G
            else -> dimens.G
        }
        // getDimension already returns pixels, so the unit is PX; a SP unit here would scale the
        // value a second time.
        binding.D.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimenRes))
    }

    private fun setTypeface(typeface: Int) {
        // If the font is missing, the exception is thrown before setTypeface runs, so the
        // requested style (for example bold) is not applied either.
        try {
            binding.D.setTypeface(ResourcesCompat.h(context, fonts.a), typeface)
        } catch (e: Resources.NotFoundException) {
            Logger.d(e)
        }
    }

    fun setUser(user: User?) {
        UserNameBinding.h(binding.D, user)
    }

    fun setUserWithGuideBadge(user: User?) {
        UserNameBinding.h(binding.D, user)
        // A null user counts as not a guide, so the badge is hidden and 0 is passed to
        // TextHelper.C.
        val isPartnerGuide = user?.isPartnerGuide ?: false
        TextHelper.C(binding.D, if (isPartnerGuide) 20 else 0)
        binding.C.visibility = if (isPartnerGuide) View.VISIBLE else View.GONE
    }
}
