/*
 * Shows one photo from a list in a full-screen dialog. The user can edit its caption and
 * visibility, step to the neighbouring photos, delete it, or open the upgrade screen when the
 * image limit is exceeded. onAttach takes the Callback from the host context. onCreateDialog reads
 * the Item from the arguments, inflates the views, wires the listeners once in bindView and then
 * calls render. render redraws every view from the current item, and the listeners change
 * item.image in place. Moving to another photo replaces item with whatever the callback returns,
 * and every dismissal is reported back through the callback.
 */
package jp.co.cymefen.view.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.PhotoViewerBinding
import dialogs.AlertDialogBuilder
import app.extension.requireSerializable
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.customview.RidgeDialog
import app.cymefen.core.ActivityMode
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.addAfterTextChangedListener
import app.view.confirmAsNo
import view.setBottomInset

/**
 * Hilt supplies userUseCase, which render reads for the limit check and the upgrade button reads
 * for the maximum count.
 */
@AndroidEntryPoint
class ActivityEditPhotoDialogFragment : Hilt_ActivityEditPhotoDialogFragment() {
    /**
     * Throws if read before onCreateDialog inflates the views or after onDestroyView clears them.
     */
    private val binding get() = _binding!!
    private var _binding: PhotoViewerBinding? = null
    private lateinit var callback: Callback
    /**
     * Set from the arguments in onCreateDialog and replaced on each position change; the listeners
     * write caption and flags straight into its image.
     */
    private lateinit var item: Item
    @Inject lateinit var userUseCase: UserUseCase

    /**
     * Lets the host push a different Item into an open dialog; binding must already exist, because
     * render reads it.
     */
    fun render(item: Item) {
        this.item = item
        render()
    }

    private fun render() {
        val mode = ActivityMode.ACTIVITY
        // Within the limit, the caption editor and footer show; otherwise only the bottom bar
        // shows, with the message built from the maximum upload count.
        if (userUseCase.isWithinModeLimit(mode, item.size)) {
            binding.bottomBar.visibility = View.GONE
            binding.editText.visibility = View.VISIBLE
            binding.footer.visibility = View.VISIBLE
        } else {
            binding.counterText.text = getString(ResourceIds.imageLimitMessage, userUseCase.getMaxActivityImageUploadCount())
            binding.bottomBar.visibility = View.VISIBLE
            binding.editText.visibility = View.GONE
            binding.footer.visibility = View.GONE
        }

        Picasso.get().load(item.image.mediumUrl).error(DrawableIds.imageFallback).into(binding.photoView)
        // The position is 0-based, so position 0 of 5 reads "1 / 5".
        binding.captionText.text = String.format(Locale.US, "%d / %d", item.position + 1, item.size)
        val isFirst = item.position == 0
        // With a single photo (size 1), both checks are true and both step buttons are hidden.
        val isLast = item.position + 1 == item.size
        binding.buttonTwo.visibility = if (isFirst) View.GONE else View.VISIBLE
        binding.buttonThree.visibility = if (isLast) View.GONE else View.VISIBLE

        // A location-hidden image is handled as if it had no taken time, so its date row is hidden
        // too.
        val takenAt = if (item.image.hideLocation) 0L else item.image.takenAt
        if (takenAt == 0L) {
            binding.titleText.text = null
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = DateTextFormatter.formatDateTime(takenAt)
            binding.titleText.visibility = View.VISIBLE
        }
        binding.editText.setText(item.image.caption)
        binding.secondaryButton.text = getPublicTypeText(getPublicType(item.image))
    }

    @SuppressLint("CheckResult")
    private fun bindView() {
        // Each text change copies the whole field into the shared Image, so no separate draft is
        // kept.
        binding.editText.addAfterTextChangedListener {
            item.image.caption = binding.editText.text.toString()
        }

        binding.secondaryButton.setOnClickListener {
            val publicType = getPublicType(item.image)
            // The order public, private, location hidden matches the constants 1, 2, 3, so
            // publicType - 1 is the preselected index; private (2) selects index 1.
            val items = arrayOf(getPublicTypeText(PUBLIC_TYPE_PUBLIC), getPublicTypeText(PUBLIC_TYPE_PRIVATE), getPublicTypeText(PUBLIC_TYPE_LOCATION_HIDDEN))

            AlertDialogBuilder(requireContext()).apply {
                title(ResourceIds.publicTypeTitle)
                // The selected label is mapped back to its public type with the dialog's own context
                singleChoiceItems(items = items.asList(), initialSelection = publicType - 1) { _, _, text ->
                    setPublicType(getPublicTypeFromText(text.toString(), requireContext()))
                    // Redraws the button label and the date row, since choosing location hidden
                    // also hides the date.
                    render()
                }
                positiveButton(ResourceIds.dialogPositive)
                negativeButton(ResourceIds.dialogNegative)
            }.show()
        }

        binding.buttonTwo.setOnClickListener {
            // At position 0, this gives -1 and returns early; otherwise the callback supplies the
            // Item for the new index.
            val position = item.position - 1
            if (position < 0) return@setOnClickListener
            item = callback.onChangePosition(position)
            render()
        }

        binding.buttonThree.setOnClickListener {
            val position = item.position + 1
            // On the last photo, position + 1 equals size, so nothing happens.
            if (position >= item.size) return@setOnClickListener
            item = callback.onChangePosition(position)
            render()
        }

        binding.buttonOne.setOnClickListener {
            // The image is passed to the callback only after the user confirms; this fragment does
            // not dismiss or redraw afterwards.
            RidgeDialog(requireContext()).confirmAsNo(ResourceIds.deletePhotoConfirm) {
                callback.onDeleteImage(item.image)
            }
        }

        // Closing here also runs onDismiss, so the host is told through the callback.
        binding.image.setOnClickListener { dismiss() }

        binding.primaryButton.setOnClickListener {
            startActivity(PremiumShortLpActivity.createIntent(
                context = requireContext(),
                type = PremiumShortLpActivity.LimitType.ACTIVITY_IMAGE_LIMIT,
                restrictValue = userUseCase.getMaxActivityImageUploadCount(),
            ))
        }
    }

    /**
     * Private is checked first, so an image with both flags set counts as private.
     */
    private fun getPublicType(image: Image): Int {
        return when {
            image.isPrivate -> PUBLIC_TYPE_PRIVATE
            image.hideLocation -> PUBLIC_TYPE_LOCATION_HIDDEN
            else -> PUBLIC_TYPE_PUBLIC
        }
    }

    /**
     * Matches the exact localized label; any other text throws.
     */
    private fun getPublicTypeFromText(text: String, context: Context): Int {
        return when (text) {
            context.getString(ResourceIds.publicTypePublic) -> PUBLIC_TYPE_PUBLIC
            context.getString(ResourceIds.publicTypePrivate) -> PUBLIC_TYPE_PRIVATE
            context.getString(ResourceIds.publicTypeLocationHidden) -> PUBLIC_TYPE_LOCATION_HIDDEN
            else -> throw IllegalStateException("Unexpected text")
        }
    }

    /**
     * Any type other than the three constants throws.
     */
    private fun getPublicTypeText(type: Int): String {
        return when (type) {
            PUBLIC_TYPE_PUBLIC -> getString(ResourceIds.publicTypePublic)
            PUBLIC_TYPE_PRIVATE -> getString(ResourceIds.publicTypePrivate)
            PUBLIC_TYPE_LOCATION_HIDDEN -> getString(ResourceIds.publicTypeLocationHidden)
            else -> throw IllegalStateException("Unexpected type")
        }
    }

    /**
     * Each type sets both flags, so at most one of them ends up true; an unknown type leaves the
     * image unchanged.
     */
    private fun setPublicType(type: Int) {
        when (type) {
            PUBLIC_TYPE_PUBLIC -> {
                item.image.isPrivate = false
                item.image.hideLocation = false
            }
            PUBLIC_TYPE_PRIVATE -> {
                item.image.isPrivate = true
                item.image.hideLocation = false
            }
            PUBLIC_TYPE_LOCATION_HIDDEN -> {
                item.image.isPrivate = false
                item.image.hideLocation = true
            }
            else -> return
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement Callback; a failed cast is rethrown with a message naming
            // the interface.
            callback = context as Callback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ActivityEditPhotoDialogFragment.Callback")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The key is Item's simple class name, the same key newInstance writes; item must be set
        // before bindView and render, which both read it.
        item = requireArguments().requireSerializable(Item::class.java.simpleName) as Item
        val dialog = Dialog(requireContext())
        _binding = PhotoViewerBinding.inflate(layoutInflater, null, false)
        binding.overlay.setBottomInset()
        dialog.setContentView(binding.root)
        // Stretches the window to the full screen instead of the default dialog size.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(DrawableIds.dialogBackground)
        bindView()
        render()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so binding cannot reach them after the view is destroyed.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback.onDismiss()
    }

    /**
     * Serializable so it can travel in the arguments bundle; position is 0-based within size.
     */
    class Item(val position: Int, val size: Int, val image: Image) : Serializable

    interface Callback {
        /**
         * The returned Item replaces the current one and is then rendered.
         */
        fun onChangePosition(position: Int): Item
        fun onDeleteImage(image: Image?)
        fun onDismiss()
    }

    companion object {
        private const val PUBLIC_TYPE_PUBLIC = 1
        private const val PUBLIC_TYPE_PRIVATE = 2
        private const val PUBLIC_TYPE_LOCATION_HIDDEN = 3

        fun item(position: Int, size: Int, image: Image): Item {
            return Item(position, size, image)
        }

        /** No dialog for a missing item. */
        fun newInstance(item: Item?): ActivityEditPhotoDialogFragment? {
            return item?.let {
                ActivityEditPhotoDialogFragment().apply {
                    // Stored under the same key onCreateDialog reads.
                    arguments = Bundle().apply { putSerializable(Item::class.java.simpleName, it) }
                }
            }
        }
    }
}
