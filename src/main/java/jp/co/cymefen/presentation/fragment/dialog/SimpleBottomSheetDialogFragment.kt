/*
 * Shows a bottom sheet with a list of named actions and an optional title. Each action runs its
 * callback and then closes the sheet. Callers set title and fill items before the dialog is set
 * up. setupDialog then passes the list to the adapter and shows or hides the title view depending
 * on whether title is null.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.presentation.adapter.recyclerview.SimpleBottomSheetDialogAdapter

class SimpleBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * The listener comes already wrapped by addItem, so it includes the dismiss.
     */
    class Item(val name: String, val onClickListener: View.OnClickListener)

    private val adapter = SimpleBottomSheetDialogAdapter()
    var title: String? = null
    val items = ArrayList<Item>()

    @JvmOverloads
    fun addItem(name: String, onClick: () -> Unit = {}) {
        items.add(Item(name, View.OnClickListener {
            onClick()
            dismiss()
        }))
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(requireContext(), R.layout.fragment_simple_bottom_sheet_dialog, null)
        dialog.setContentView(contentView)

        val recyclerView = contentView.findViewById<RecyclerView>(R.id.simple_bottom_sheet_dialog_recycler_view)
        // The items list is handed over once, at setup time.
        adapter.setItems(items)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The title view is hidden only when title is null, and the text is set only in that same
        // non-null case.
        dialog.findViewById<TextView>(ViewIds.titleTextView)?.visibility = if (title != null) View.VISIBLE else View.GONE
        title?.let {
            dialog.findViewById<TextView>(ViewIds.titleTextView)?.text = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
