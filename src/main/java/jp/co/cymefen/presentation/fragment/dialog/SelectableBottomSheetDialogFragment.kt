/*
 * Builds a bottom sheet dialog listing selectable rows, each with a title, optional description,
 * destructive flag and click action. Callers fill items through the addItem overloads and set
 * title or description first; setupDialog then inflates the layout, hands the list to the adapter
 * and shows or hides header views by which of title and description are non-null.
 */
package jp.co.cymefen.presentation.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.co.cymefen.presentation.adapter.recyclerview.SelectableBottomSheetDialogAdapter
import N5.K_2
import N5.O_2
import R5.H5_2

class SelectableBottomSheetDialogFragment : BottomSheetDialogFragment() {

    var description: String? = null
    var title: String? = null
    private val adapter = SelectableBottomSheetDialogAdapter()
    /**
     * Filled by addItem and read only in setupDialog, where it is passed to the adapter.
     */
    val items: ArrayList<Item> = arrayListOf()

    fun addItem(title: String, description: String? = null, onClick: () -> Unit = {}) {
        addItem(title, description, false, onClick)
    }

    /**
     * The other overloads delegate here, passing null for a missing description and false for a
     * missing isDestructive.
     */
    fun addItem(title: String, description: String? = null, isDestructive: Boolean = false, onClick: () -> Unit = {}) {
        val item = Item(
            title,
            description,
            isDestructive,
            View.OnClickListener {
                // The caller's action runs first and the sheet then closes, so every row tap
                // dismisses the dialog.
                onClick()
                dismiss()
            })

        items.add(item)
    }

    fun addItem(title: String, onClick: () -> Unit = {}) {
        addItem(title, null, false, onClick)
    }

    fun addItem(title: String, isDestructive: Boolean = false, onClick: () -> Unit = {}) {
        addItem(title, null, isDestructive, onClick)
    }

    override fun getTheme(): Int {
        return O_2.a
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val binding = DataBindingUtil.inflate<H5_2>(LayoutInflater.from(context), K_2.u2,
            null, false)
        dialog.setContentView(binding.v())

        adapter.setItems(items)
        binding.E.adapter = adapter
        binding.E.layoutManager = LinearLayoutManager(context)

        // D and C show when either text is set; with only a description, both show while F stays
        // hidden.
        binding.D.visibility = if (title != null || description != null) View.VISIBLE else View.GONE
        binding.C.visibility = if (title != null || description != null) View.VISIBLE else View.GONE
        binding.F.visibility = if (title != null) View.VISIBLE else View.GONE
        binding.F.text = title
        binding.B.visibility = if (description != null) View.VISIBLE else View.GONE
        binding.B.text = description
    }

    class Item (
        val title: String,
        val description: String? = null,
        val isDestructive: Boolean = false,
        val onClickListener: View.OnClickListener
    )
}
