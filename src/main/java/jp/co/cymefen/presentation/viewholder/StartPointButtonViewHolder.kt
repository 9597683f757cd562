/*
 * Binds a single button row. Each render replaces the click listener, so taps run the latest
 * onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.R
import R5.StartPointButtonBinding
import android.view.ViewGroup
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class StartPointButtonViewHolder(parent: ViewGroup): BindingHolder<StartPointButtonBinding>(parent, R.layout.start_point_button) {
    fun render(onClick: () -> Unit) {
        binding.button.setOnClickListener { onClick() }
    }
}
