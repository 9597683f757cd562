package jp.co.cymefen.view.adapter.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.g_2
import androidx.databinding.o_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflated with attachToRoot false because RecyclerView attaches item views itself.
 */
open class BindingHolder<out T: o_2> constructor(parent: ViewGroup, layoutId: Int) :
        RecyclerView.E(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {
    val binding: T

    init {
        // Throws RuntimeException if the inflated layout has no binding, so binding is never null.
        binding = g_2.a(itemView) ?: throw RuntimeException()
    }
}
