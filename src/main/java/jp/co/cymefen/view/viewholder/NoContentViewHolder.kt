package jp.co.cymefen.view.viewholder

import S5.w_2
import S5.z_2
import X5.xb
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder

class NoContentViewHolder(parent: ViewGroup) : BindingHolder<xb>(parent, w_2.W5) {
    init {
        // Fills the first placeholder in the ne string with the x string, once at creation, not
        // per bind.
        binding.A.text = itemView.context.getString(z_2.ne, itemView.context.getString(z_2.x))
    }
}
