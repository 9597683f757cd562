/*
 * Gives every RecyclerView item the same gap on all four sides, as a pixel count or as a dimension
 * resource converted to whole pixels.
 */
package jp.co.cymefen.view.adapter.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    constructor(context: Context, @DimenRes itemOffsetId: Int) : this(context.resources.getDimensionPixelSize(itemOffsetId))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Each side gets the full space, so two neighbouring items end up 2 × space apart.
        outRect.set(space, space, space, space)
    }
}
