/*
 * ViewHolder base that inflates the given layout without attaching it to the parent and exposes
 * its data binding typed as T. Construction throws when the layout yields no binding.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingHolder<out T: ViewDataBinding> constructor(parent: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
    val binding: T

    init {
        binding = DataBindingUtil.bind(itemView) ?: throw RuntimeException()
    }
}
