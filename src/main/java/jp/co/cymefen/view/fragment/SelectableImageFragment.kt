/*
 * Shows one gallery image with a checkbox overlay that toggles its selection. The GalleryImage
 * comes from the "image" argument set by createInstance. Clicks go through canSelect, flip
 * isSelected in place, redraw the checkbox and notify the host activity if it implements Callback.
 */
package jp.co.cymefen.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.extension.requireSerializable
import app.res.DrawableIds
import app.ui.binding.PhotoViewBinding
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.GalleryImage

class SelectableImageFragment : CymefenBaseFragment() {

    private var _binding: PhotoViewBinding? = null
    private val binding get() = _binding!!
    private lateinit var galleryImage: GalleryImage

    companion object {
        fun createInstance(galleryImage: GalleryImage): SelectableImageFragment {
            val fragment = SelectableImageFragment()
            val args = Bundle()
            args.putSerializable("image", galleryImage)
            fragment.arguments = args
            return fragment
        }
    }

    private fun canSelect(image: GalleryImage): Boolean {
        // Deselecting is always allowed, and a host that is not a Callback imposes no limit; only
        // selecting under a Callback host asks the host.
        if (image.isSelected) return true
        if (requireActivity() !is Callback) return true
        return (requireActivity() as Callback).canSelect(image)
    }

    private fun updateCheckedImageView() {
        val drawableId = if (galleryImage.isSelected) DrawableIds.checkboxSelected else DrawableIds.checkboxUnselected
        binding.imageView.setImageDrawable(
            VectorDrawableCompat.create(
                requireContext().resources,
                drawableId,
                null,
            ),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read before inflating so galleryImage is set before onViewCreated uses it.
        galleryImage = requireArguments().requireSerializable("image")

        _binding = PhotoViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // fit() waits until photoView is measured, the image is turned by galleryImage.rotation
        // degrees, and centerInside scales it to lie wholly inside the view.
        Picasso.get()
            .load(galleryImage.uri)
            .rotate(galleryImage.rotation.toFloat())
            .fit()
            .centerInside()
            .into(binding.photoView)

        updateCheckedImageView()

        binding.imageView.setOnClickListener {
            if (canSelect(galleryImage)) {
                // The flag changes on this fragment's GalleryImage, and the checkbox is redrawn
                // before the host is told.
                galleryImage.isSelected = !galleryImage.isSelected
                updateCheckedImageView()

                if (requireActivity() is Callback) {
                    (requireActivity() as Callback).onImageSelected(galleryImage)
                }
            }
        }
    }

    interface Callback {
        fun canSelect(image: GalleryImage): Boolean
        fun onImageSelected(image: GalleryImage)
    }
}
