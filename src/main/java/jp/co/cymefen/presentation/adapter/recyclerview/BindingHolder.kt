package jp.co.cymefen.presentation.adapter.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflates layoutId into parent without attaching it and binds it as T; if bind returns null, a
 * RuntimeException is thrown.
 */
open class BindingHolder<T : ViewDataBinding>(parent: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
    val binding: T = DataBindingUtil.bind(itemView) ?: throw RuntimeException()
}
