/*
 * Holds an insurance appeal list row; render binds no data and only wires a tap on the insurance
 * layout to the given callback.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.ViewGroup
import databinding.InsuranceBinding
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class InsuranceAppealViewHolder(val parent: ViewGroup) : BindingHolder<InsuranceBinding>(parent, R.layout.list_item_insurance) {
    fun render(onItemClick: () -> Unit) {
        binding.insuranceLayout.setOnClickListener { onItemClick.invoke() }
    }
}
