package jp.co.cymefen.view.viewholder

import S5.w_2
import X5.U8
import android.view.ViewGroup
import androidx.annotation.StringRes
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder

class CategorySubHeadlineViewHolder(parent: ViewGroup) : BindingHolder<U8>(parent, w_2.k4) {
    fun render(@StringRes titleRes: Int) {
        // Takes a string resource id rather than text, so the caller never resolves the string
        // itself.
        binding.A.setText(titleRes)
    }
}
