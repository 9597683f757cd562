package jp.co.cymefen.view.viewholder

import S5.w_2
import S5.z_2
import android.view.ViewGroup
import jp.co.cymefen.databinding.ListItemNoContentBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class NoContentViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemNoContentBinding>(parent, w_2.W5, ListItemNoContentBinding::bind) {
    init {
        // Fills the first placeholder in the ne string with the x string, once at creation, not
        // per bind.
        binding.textView.text = itemView.context.getString(z_2.ne, itemView.context.getString(z_2.x))
    }
}
