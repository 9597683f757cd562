package jp.co.cymefen.view.viewholder

import S5.w_2
import X5.yd
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder
import p6.c_2
import y6.D_2

class StoreSearchCategoryViewHolder(val parent: ViewGroup) : BindingHolder<yd>(parent, w_2.o7) {
    fun render(item: D_2.a_2) {
        // Image and name both come from item.c(); a click anywhere on A runs item.d().
        c_2.f(binding.B, item.c().imageUrl)
        binding.C.text = item.c().name
        binding.A.setOnClickListener { item.d().invoke() }
    }
}
