/*
 * A dialog body that shows a progress text until a list is ready, then shows the list in a
 * vertical RecyclerView.
 */
package jp.co.cymefen.presentation.view

import N5.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    private val progressTextView: AppCompatTextView
    private val recyclerView: RecyclerView

    init {
        View.inflate(context, R.layout.recyclerview_dialog, this)
        progressTextView = findViewById(R.id.dialog_comment_like_progress_text)
        recyclerView = findViewById(R.id.dialog_comment_like_recycler_view)
        recyclerView.apply {
            // Declares that the list's size does not depend on its adapter's contents.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            setBackgroundColor(ContextCompat.getColor(context, R.color.background_0))
        }
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        // Supplying an adapter marks loading as done, so the progress text is removed first.
        progressTextView.visibility = View.GONE
        recyclerView.adapter = adapter
    }
}
