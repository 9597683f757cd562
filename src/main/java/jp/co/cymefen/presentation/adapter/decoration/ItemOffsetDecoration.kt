/*
 * Insets every RecyclerView item by the same pixel amount on all four sides, given either directly
 * or as a dimension resource.
 */
package jp.co.cymefen.presentation.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(private val space: Int) : RecyclerView.o_2() {
    constructor(context: Context, itemOffsetId: Int) : this(context.resources.getDimensionPixelSize(itemOffsetId))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.A_2) {
        super.getItemOffsets(outRect, view, parent, state)
        // Replaces whatever the superclass call set, so neighbouring items end up 2 × space apart.
        outRect.set(space, space, space, space)
    }
}
