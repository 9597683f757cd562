/*
 * Shows one gallery image with a button that toggles whether it is selected. createInstance stores
 * the image in the arguments, onCreateView reads it back under the same "image" key and inflates
 * the layout, and onViewCreated loads the picture with Picasso, rotated and center-cropped, then
 * wires the button. A tap asks the hosting activity, if it implements Callback, whether selecting
 * is allowed, flips isSelected on the image, redraws the button icon and then reports the image
 * back to that activity.
 */
package jp.co.cymefen.presentation.fragment

import N5.H_2
import N5.K_2

import R5.FragmentSelectableImageBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.squareup.picasso.Picasso

import d6.g

import jp.co.cymefen.domain.entity.GalleryImage

class SelectableImageFragment : CymefenBaseFragment() {
    /**
     * Implemented by the host activity; when the activity does not implement it, every image can
     * be toggled and no change is reported.
     */
    interface Callback {
        fun canSelect(image: GalleryImage): Boolean
        fun onImageSelected(image: GalleryImage)
    }

    private lateinit var binding: FragmentSelectableImageBinding
    private lateinit var galleryImage: GalleryImage

    companion object {
        fun createInstance(galleryImage: GalleryImage): SelectableImageFragment {
            return SelectableImageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("image", galleryImage)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Picasso.get()
            .load(galleryImage.uri)
            .rotate(galleryImage.rotation)
            .fit()
            .centerCrop()
            .into(binding.image)

        updateCheckedImageView()
        binding.checkButton.setOnClickListener {
            if (!canSelect(galleryImage)) {
                return@setOnClickListener
            }
            // The flag is changed on the same GalleryImage instance that onImageSelected receives,
            // so the host reads the new state from it.
            galleryImage.isSelected = !galleryImage.isSelected
            updateCheckedImageView()
            if (requireActivity() is Callback) {
                (requireActivity() as Callback).onImageSelected(galleryImage)
            }
        }
    }

    private fun canSelect(image: GalleryImage): Boolean {
        val isAlreadySelected = image.isSelected
        // Deselecting is never blocked; the host's canSelect check only runs when an image is
        // being turned on.
        if (isAlreadySelected) {
            return true
        }
        if (requireActivity() !is Callback) {
            return true
        }

        return (requireActivity() as Callback).canSelect(image)
    }

    private fun updateCheckedImageView() {
        // Picks one of two drawables by the current flag, so it must run after every toggle to
        // keep the icon in step.
        val imageId = if (galleryImage.isSelected) H_2.X0 else H_2.Y0
        binding.checkButton.setImageDrawable(
            VectorDrawableCompat.create(
                requireContext().resources,
                imageId,
                null
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run here, before onViewCreated uses the lateinit field; requireArguments throws if
        // the fragment was not built through createInstance.
        galleryImage = requireArguments().g("image")

        binding = DataBindingUtil.inflate(inflater, K_2.v2, container, false)
        return binding.root
    }
}
