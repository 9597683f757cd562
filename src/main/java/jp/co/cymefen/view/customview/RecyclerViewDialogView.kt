/*
 * A list container for dialogs that inflates view_list_dialog with a progress text and a vertical
 * RecyclerView. The progress text stays visible until setAdapter hides it and attaches the
 * adapter.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import app.res.ViewIds

class RecyclerViewDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : RelativeLayout(context, attrs, defStyleAttrs) {

    /**
     * Hides the progress text for good; nothing here shows it again.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        progressTextView.isGone = true
        recyclerView.adapter = adapter
    }

    private val progressTextView: AppCompatTextView
    private val recyclerView: RecyclerView

    init {
        View.inflate(context, ResourceIdsPrimary.view_list_dialog, this)
        progressTextView = findViewById(ViewIds.recyclerViewDialogProgressText)
        recyclerView = findViewById(ViewIds.recyclerViewDialogRecyclerView)
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on each change.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.dialogListBackground))
    }
}
