/*
 * Renders a Have item in three modes: plain, checkable and removable. Each mode binds the item
 * through b0 first and then sets the visibility of B. The checkable and removable modes also
 * attach the click callback and zero C's margins. setActionIconVisibility lets a caller toggle B
 * later without binding again.
 */
package jp.co.cymefen.presentation.viewholder

import N5.H_2
import N5.K_2

import R5.X8

import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class GearViewHolder(
    val parent: ViewGroup,
) : BindingHolder<X8>(parent, K_2.A4) {

    fun render(have: Have, isClickable: Boolean) {
        binding.b0(have)
        // C is shown only when the item is not clickable, and B is always hidden in this mode.
        binding.C.visibility = if (isClickable) View.GONE else View.VISIBLE
        binding.B.visibility = View.GONE
    }

    fun renderAsCheckableItem(have: Have, isSelected: Boolean, onClick: () -> Unit) {
        binding.b0(have)
        binding.B.setImageResource(H_2.k0)
        binding.B.visibility = if (isSelected) View.VISIBLE else View.GONE
        // The whole root reacts to clicks here, whereas the removable mode listens on B only.
        binding.root.setOnClickListener { onClick() }
        // 背景Viewのマージンをなくして表示領域を広げる
        val marginParams = binding.C.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.setMargins(0, 0, 0, 0)
        binding.C.layoutParams = marginParams
    }

    fun renderAsRemovableItem(have: Have, onClick: () -> Unit) {
        binding.b0(have)
        // B stays visible in this mode whatever the state, so its click callback can always be
        // reached.
        binding.B.setImageResource(H_2.q0)
        binding.B.visibility = View.VISIBLE
        binding.B.setOnClickListener { onClick() }
        // 背景Viewのマージンをなくして表示領域を広げる
        val marginParams = binding.C.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.setMargins(0, 0, 0, 0)
        binding.C.layoutParams = marginParams
    }

    fun setActionIconVisibility(isVisible: Boolean) {
        binding.B.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
