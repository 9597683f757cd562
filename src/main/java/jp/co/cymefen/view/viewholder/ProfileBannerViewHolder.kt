package jp.co.cymefen.view.viewholder

import S5.w_2
import X5.Dc
import android.view.ViewGroup
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder
import p6.p_2
import y6.G_2

class ProfileBannerViewHolder(parent: ViewGroup) : BindingHolder<Dc>(parent, w_2.J6) {
    fun render(item: G_2.g_2) {
        binding.A.apply {
            // p_2.s is called on the image view with 16 before the image and click handler are
            // set.
            p_2.s(this, 16)
            setImageResource(item.q())
            setOnClickListener { item.s().invoke() }
        }
        // Applies item.r() to the whole item view, not only to the image.
        p_2.r(itemView, item.r())
    }
}
