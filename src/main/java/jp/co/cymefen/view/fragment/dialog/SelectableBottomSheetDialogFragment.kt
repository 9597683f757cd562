/*
 * Shows a bottom sheet of tappable rows, each with a title, an optional description and a
 * destructive flag. Callers set title and description and call addItem before the dialog is set
 * up. setupDialog then inflates the layout, hands the collected items to the adapter once and
 * shows or hides the header views. Tapping a row runs its callback and then dismisses the sheet.
 */
package jp.co.cymefen.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ListWithHeaderBinding
import jp.co.cymefen.view.adapter.recyclerview.SelectableBottomSheetDialogAdapter
import app.res.ResourceIdsQuaternary

class SelectableBottomSheetDialogFragment : BottomSheetDialogFragment() {

    class Item(
        val title: String,
        val description: String? = null,
        val isDestructive: Boolean = false,
        val onClickListener: View.OnClickListener
    )

    private var _binding: ListWithHeaderBinding? = null
    /**
     * Non-null only between setupDialog and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    var title: String? = null
    var description: String? = null

    private val adapter = SelectableBottomSheetDialogAdapter()
    /**
     * Items added after setupDialog has run never reach the adapter, because setItems is called
     * only there.
     */
    val items = ArrayList<Item>()

    fun addItem(title: String, onClick: () -> Unit = {}) {
        addItem(title, null, false, onClick)
    }

    fun addItem(title: String, isDestructive: Boolean = false, onClick: () -> Unit = {}) {
        addItem(title, null, isDestructive, onClick)
    }

    fun addItem(title: String, description: String? = null, onClick: () -> Unit = {}) {
        addItem(title, description, false, onClick)
    }

    /**
     * The other overloads all funnel here. The wrapped listener runs the caller's callback first
     * and then dismisses, so the callback runs while the sheet is still shown.
     */
    fun addItem(title: String, description: String? = null, isDestructive: Boolean = false, onClick: () -> Unit = {}) {
        items.add(Item(title, description, isDestructive, View.OnClickListener {
            onClick()
            dismiss()
        }))
    }

    override fun getTheme(): Int = ResourceIdsQuaternary.BottomSheetAlertDialogTheme

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // Inflated without a parent because the dialog itself becomes the container through
        // setContentView.
        _binding = ListWithHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        dialog.setContentView(binding.root)
        adapter.setItems(items)
        binding.recyclerView.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
        }
        // The header area is shown only when a title or a description is set
        binding.listContainer.isVisible = title != null || description != null
        binding.divider.isVisible = title != null || description != null
        binding.headerTitle.isVisible = title != null
        binding.headerTitle.text = title
        // The description is shown in the emptyText view. For example, title "A" with a null
        // description shows the header and divider but hides emptyText.
        binding.emptyText.isVisible = description != null
        binding.emptyText.text = description
    }
}
