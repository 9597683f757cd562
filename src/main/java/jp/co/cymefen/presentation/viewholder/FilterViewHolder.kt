/*
 * Shows a filter control whose label and colors reflect how many filters are active, and passes
 * its clicks to a callback from the caller. setCount turns the count into a label and a selected
 * flag and hands both to setFilterText, which callers can also use directly with their own text;
 * setIcon swaps C's icon on its own.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.K_2
import N5.N_2

import R5.V8

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import d6.setPaddingDp

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class FilterViewHolder(
    parent: ViewGroup,
) : BindingHolder<V8>(parent, K_2.z4) {

    /**
     * Taken once from the parent so every string and color lookup in this holder uses the same
     * context.
     */
    private val context: Context = parent.context

    init {
        binding.B.setPaddingDp(16)
    }

    fun bind(onFilterButtonClick: () -> Unit) {
        binding.C.setOnClickListener { onFilterButtonClick() }
    }

    fun setCount(count: Int) {
        // Any positive count selects: a count of 3 formats N_2.m7 with 3, while 0 or a negative
        // count falls back to N_2.l7.
        val isSelected = count > 0
        val text = if (isSelected) {
            context.getString(N_2.m7).format(count)
        } else {
            context.getString(N_2.l7)
        }

        setFilterText(text, isSelected)
    }

    fun setFilterText(text: String?, isSelected: Boolean = false) {
        // A null text falls back to the same N_2.l7 string that setCount uses for a zero count.
        binding.C.text = text ?: context.getString(N_2.l7)
        // Both branches set the text color, background tint and icon tint, so a reused holder
        // never keeps the other state's colors.
        if (isSelected) {
            binding.C.setTextColor(ContextCompat.getColor(context, F_2.y0))
            binding.C.backgroundTintList = ContextCompat.getColorStateList(context, F_2.g)
            binding.C.iconTint = ContextCompat.getColorStateList(context, F_2.y0)
        } else {
            binding.C.setTextColor(ContextCompat.getColor(context, F_2.k))
            binding.C.backgroundTintList = ContextCompat.getColorStateList(context, F_2.j)
            binding.C.iconTint = ContextCompat.getColorStateList(context, F_2.c)
        }
    }

    fun setIcon(@DrawableRes id: Int) {
        binding.C.icon = ContextCompat.getDrawable(context, id)
    }
}
