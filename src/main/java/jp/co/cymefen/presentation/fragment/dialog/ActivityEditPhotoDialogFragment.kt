/*
 * Shows one image of a sequence in a full-screen dialog where the user can page to neighbouring
 * images, ask to delete the image, and edit its caption and public type. The hosting context must
 * implement Listener. onAttach captures it, and the dialog hands it deletions, position changes
 * and dismissal. onCreateDialog inflates the binding, reads the Item stored by newInstance and
 * calls render, which redraws every view from item. Later changes to item or its image are
 * followed by render. Caption and public-type edits are written straight onto item.image rather
 * than reported through Listener.
 */
package jp.co.cymefen.presentation.fragment.dialog

import N5.H_2
import N5.J_2
import N5.K_2
import N5.N_2
import R5.r4_2
import W5.t_2
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import androidx.fragment.app.k_2
import b1.c_2
import d6.a
import d6.c
import d6.g
import d6.s
import j1.b
import java.io.Serializable
import java.util.Locale
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.view.RidgeDialog
import o6.c

class ActivityEditPhotoDialogFragment : k_2() {

    companion object {
        private const val PUBLIC_TYPE_PUBLIC = 1
        private const val PUBLIC_TYPE_PRIVATE = 2
        private const val PUBLIC_TYPE_LOCATION_HIDDEN = 3

        /**
         * Stores the item under its class's simple name, the same key onCreateDialog reads back
         * from requireArguments.
         */
        fun newInstance(item: Item): ActivityEditPhotoDialogFragment {
            return ActivityEditPhotoDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(Item::class.java.simpleName, item)
                }
            }
        }

        fun item(position: Int, size: Int, image: Image): Item {
            return Item(position, size, image)
        }
    }

    class Item(
        val position: Int,
        val size: Int,
        val image: Image,
    ) : Serializable

    interface Listener {
        fun onDeleteImage(image: Image)
        /**
         * Returns the Item for the requested zero-based position; clickButton replaces its own
         * item with the result and redraws.
         */
        fun onChangePosition(position: Int): Item
        fun onDismiss()
    }

    private lateinit var binding: r4_2
    private lateinit var item: Item
    private lateinit var listener: Listener

    /**
     * binding must already be set by onCreateDialog, because render writes to it.
     */
    fun render(item: Item) {
        this.item = item
        render()
    }

    fun render() {
        setPhoto(item.image.mediumUrl)
        // position is zero-based, so position 2 with size 5 reads "3 / 5"; Locale.US keeps the
        // digits the same whatever the device locale.
        binding.J.text = String.format(Locale.US, "%d / %d", item.position + 1, item.size)
        val isFirst = item.position == 0
        val isLast = (item.position + 1) == item.size
        // G is hidden at the first image and H at the last; with size 1 both are hidden.
        binding.G.visibility = if (isFirst) View.GONE else View.VISIBLE
        binding.H.visibility = if (isLast) View.GONE else View.VISIBLE

        // The shooting date is hidden together with the location.
        val takenAt = if (item.image.hideLocation) 0L else item.image.takenAt
        // A takenAt of 0 counts as no date, so the date view is emptied and removed from layout.
        if (takenAt == 0L) {
            setDateText("")
            setDateTextVisibility(false)
        } else {
            setDateText(t_2.o(takenAt))
            setDateTextVisibility(true)
        }

        binding.C.text = item.image.caption

        binding.L.text = getPublicTypeText(getPublicType(item.image))
    }

    private fun clickButton(id: Int) {
        if (id == J_2.I0) {
            dismiss()
            return
        }

        if (id == J_2.n6) {
            // Deletion reaches the listener only from inside the lambda given to RidgeDialog.c,
            // and this dialog is not dismissed here.
            RidgeDialog(requireContext()).c(N_2.nf) {
                listener.onDeleteImage(item.image)
            }
            return
        }

        if (id == J_2.Ga) {
            // These bounds checks stop paging below position 0 or past size - 1, even if the
            // button is still clickable.
            val prevPosition = item.position - 1
            if (prevPosition < 0) {
                return
            }
            item = listener.onChangePosition(prevPosition)
            render()
            return
        }

        if (id == J_2.Ha) {
            val nextPosition = item.position + 1
            if (nextPosition >= item.size) {
                return
            }
            item = listener.onChangePosition(nextPosition)
            render()
            return
        }
    }

    /**
     * isPrivate is checked first, so an image with both flags set reads as private.
     */
    private fun getPublicType(image: Image): Int {
        return when {
            image.isPrivate -> PUBLIC_TYPE_PRIVATE
            image.hideLocation -> PUBLIC_TYPE_LOCATION_HIDDEN
            else -> PUBLIC_TYPE_PUBLIC
        }
    }

    private fun getPublicTypeText(publicType: Int): String {
        return when (publicType) {
            PUBLIC_TYPE_PUBLIC -> getString(N_2.Om)
            PUBLIC_TYPE_PRIVATE -> getString(N_2.Nm)
            PUBLIC_TYPE_LOCATION_HIDDEN -> getString(N_2.i8)
            else -> throw IllegalStateException("Unexpected type")
        }
    }

    /**
     * Inverse of getPublicTypeText: it matches the chosen label against the same three strings,
     * and text matching none of them throws.
     */
    private fun getPublicTypeFromText(text: String, context: Context) = when (text) {
        context.getString(N_2.Om) -> PUBLIC_TYPE_PUBLIC
        context.getString(N_2.Nm) -> PUBLIC_TYPE_PRIVATE
        context.getString(N_2.i8) -> PUBLIC_TYPE_LOCATION_HIDDEN
        else -> throw IllegalStateException("Unexpected text")
    }

    /**
     * Each type leaves at most one of the two flags true; an unknown value changes nothing.
     */
    private fun setPublicType(publicType: Int) {
        when (publicType) {
            PUBLIC_TYPE_PUBLIC -> {
                item.image.hideLocation = false
                item.image.isPrivate = false
            }
            PUBLIC_TYPE_PRIVATE -> {
                item.image.hideLocation = false
                item.image.isPrivate = true
            }
            PUBLIC_TYPE_LOCATION_HIDDEN -> {
                item.image.hideLocation = true
                item.image.isPrivate = false
            }
        }
    }

    private fun onChangedComment() {
        item.image.caption = binding.C.text.toString()
    }

    private fun setDateText(text: String) {
        binding.D.text = text
    }

    private fun setDateTextVisibility(visibility: Boolean) {
        binding.D.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun setPhoto(url: String) {
        com.squareup.picasso.r_2.i()
            .n(url)
            .e(H_2.H3)
            .j(binding.K)
    }

    /**
     * A context that does not implement Listener fails here with a ClassCastException naming it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = try {
            context as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement EditPhotoDialogFragment.Listener")
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // The no-title feature must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflater = LayoutInflater.from(context)
        binding =
            androidx.databinding.g_2.h<r4_2>(inflater, K_2.L1, null, false)
        dialog.setContentView(binding.v())
        // The binding is inflated with no parent, so the window layout is set explicitly to fill
        // the screen.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(H_2.E)

        binding.F.s()

        // item must be read before render, which dereferences it.
        item = requireArguments().g(Item::class.java.simpleName) as Item
        render()

        val comment = dialog.findViewById<EditText>(J_2.B4)
        // Each callback copies binding.C's current text into item.image.caption.
        comment.a { onChangedComment() }

        binding.L.setOnClickListener {
            // Types run from 1 to 3 and the items array follows the same order, so type minus one
            // is the checked index; for example, location hidden (3) selects index 2.
            val selected = getPublicType(item.image) - 1
            val items = arrayOf(
                getPublicTypeText(PUBLIC_TYPE_PUBLIC),
                getPublicTypeText(PUBLIC_TYPE_PRIVATE),
                getPublicTypeText(PUBLIC_TYPE_LOCATION_HIDDEN),
            )
            val publicTypeDialog = c_2(requireContext())
            publicTypeDialog.z(N_2.Ih)
            publicTypeDialog.b(null, items.c(), null, selected) { _, _, text ->
                setPublicType(getPublicTypeFromText(text.toString(), publicTypeDialog.context))
                // Redraws so that the public type label and the date view, which depends on
                // hideLocation, follow the new choice.
                render()
            }
            publicTypeDialog.w(N_2.Ij)
            publicTypeDialog.r(N_2.G1)
            publicTypeDialog.show()
        }

        // All four buttons share clickButton, which dispatches on the view id and ignores ids it
        // does not check.
        binding.G.setOnClickListener { clickButton(it.id) }
        binding.H.setOnClickListener { clickButton(it.id) }
        binding.E.setOnClickListener { clickButton(it.id) }
        binding.B.setOnClickListener { clickButton(it.id) }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notifies the listener after the framework's own dismissal handling.
        listener.onDismiss()
    }
}
