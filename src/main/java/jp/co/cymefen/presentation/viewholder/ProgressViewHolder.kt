/*
 * Shows the progress layout as a RecyclerView holder that has no state and binds nothing.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ProgressViewHolder(val parent: ViewGroup) : RecyclerView.D_2(
    LayoutInflater.from(parent.context).inflate(K_2.p6, parent, false)
)
