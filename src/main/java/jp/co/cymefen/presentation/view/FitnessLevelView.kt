/*
 * Inflates a layout into this LinearLayout and shows a fitness level as a number plus five bars,
 * optionally alongside an estimated level. setFitnessLevel picks one of three display states and
 * colours each bar through setFitnessLevelBarColor. hideAbout removes the help trigger, whose
 * click opens a popup with a link that starts WebViewActivity.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.a_2
import androidx.databinding.g_2
import de.f_2

import ed.s0_2

import jp.co.cymefen.presentation.activity.WebViewActivity

import mc.e0_2
import mc.j0_2
import mc.m0_2

import qc.yq

class FitnessLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    
    /**
     * Inflated with attach-to-root set to true, so the layout's views become children of this
     * view; this property must come before the init block, which reads binding.
     */
    val binding: yq = g_2.h<yq>(LayoutInflater.from(getContext()), j0_2.w7, this, true)
    init {
        binding.C.setOnClickListener { view: View ->
            PopupTextWindow.showWithLinkText(
                getContext(),
                view,
                m0_2.Q6,
                m0_2.c
            ) { getContext().startActivity(WebViewActivity.createIntent(getContext(), "https://help.example/hc/ja/articles/900000967903")) }
        }
    }


    private fun setFitnessLevelBarColor(barView: View, isActive: Boolean) {
        val colorRes = if (isActive) e0_2.j0 else e0_2.b
        barView.background = a_2.getDrawable(getContext(), colorRes)
    }

    fun hideAbout() {
        binding.C.visibility = GONE
        s0_2.C(binding.N, View.INVISIBLE)
    }

    /**
     * The bar at index i stands for level i + 1, so in the single-level branch a value outside
     * 1..5 lights no bar.
     */
    fun setFitnessLevel(fitnessLevel: Int, estimateFitnessLevel: Int? = null) {
        val barViews: List<View> = listOf<View>(binding.D, binding.E, binding.F, binding.G, binding.H)

        // Both values zero means no level at all. A zero level with a null estimate falls through
        // to the next branch and shows 0.
        if (fitnessLevel == 0 && (estimateFitnessLevel != null) && (estimateFitnessLevel == 0)) {
            binding.L.visibility = GONE
            binding.M.visibility = GONE
            binding.J.visibility = GONE

            for ((i, barView) in barViews.withIndex()) {
                setFitnessLevelBarColor(barView, false)
            }
        } else if (estimateFitnessLevel == null || fitnessLevel == estimateFitnessLevel) {
            binding.L.visibility = VISIBLE
            binding.M.visibility = GONE
            binding.J.visibility = GONE

            binding.K.text = fitnessLevel.toString()

            for ((i, barView) in barViews.withIndex()) {
                setFitnessLevelBarColor(barView, fitnessLevel == (i + 1))
            }
        } else {
            binding.L.visibility = VISIBLE
            binding.M.visibility = VISIBLE
            binding.J.visibility = VISIBLE

            binding.K.text = fitnessLevel.toString()
            binding.I.text = estimateFitnessLevel.toString()

            val range = f_2(fitnessLevel, estimateFitnessLevel)

            // Bars whose 1-based position lies between range.f() and range.h(), inclusive, are
            // drawn active; every other bar is drawn inactive.
            for ((index, barView) in barViews.withIndex()) {
                val i = index + 1
                setFitnessLevelBarColor(barView, i >= range.f() && i <= range.h())
            }
        }
    }
}
