/*
 * Shows one Image as a pager page. The image arrives as a serialized argument, and Picasso loads
 * its mediumUrl into photoView. The overlay is resized to the image's aspect ratio and fades in
 * once loading succeeds. Zooming tells a hosting ImageViewPagerActivity whether drag-to-dismiss
 * may run, and taps are forwarded to the host context if it implements PhotoViewTapListener. The
 * binding exists only between onCreateView and onDestroyView.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.view.fadeIn
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.ui.binding.PhotoPagerItemBinding
import app.extension.requireSerializable
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.view.fragment.CymefenBaseFragment

class ImageFragment : CymefenBaseFragment() {

    private var _binding: PhotoPagerItemBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun createInstance(image: Image): ImageFragment {
            return ImageFragment().apply {
                arguments = Bundle().apply {
                    // The uri is cleared before the Image is stored in the arguments; this
                    // fragment reads only width, height and mediumUrl.
                    putSerializable("image", image.copy(uri = null))
                }
            }
        }
    }

    private var photoViewTapListener: PhotoViewTapListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PhotoViewTapListener) {
            photoViewTapListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = requireArguments().requireSerializable<Image>("image")
        _binding = PhotoPagerItemBinding.inflate(inflater, container, false)
        // A zero width or height skips the resize entirely, which also avoids dividing by zero
        // below.
        if (image.width != 0 && image.height != 0) {
            binding.overlay.visibility = View.VISIBLE
            binding.overlay.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val params = binding.overlay.layoutParams
                    when (activity?.resources?.configuration?.orientation) {
                        // In landscape the measured height is kept and the width follows the
                        // aspect ratio: for a 4000x3000 image and a height of 600, the width is
                        // 800. In portrait the width is kept: a width of 1080 gives a height of
                        // 810. Integer division truncates, and other orientations change nothing.
                        Configuration.ORIENTATION_LANDSCAPE -> params.width = binding.overlay.measuredHeight * image.width / image.height
                        Configuration.ORIENTATION_PORTRAIT -> params.height = binding.overlay.measuredWidth * image.height / image.width
                    }
                    binding.overlay.layoutParams = params
                    // Removing the listener after the first layout pass keeps the resize from
                    // running on every later layout.
                    binding.overlay.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        Picasso.get().load(image.mediumUrl).into(binding.photoView, object : Callback {
            override fun onSuccess() {
                // Picasso can call back after onDestroyView, so _binding is checked before the
                // non-null binding getter is used.
                @Suppress("SENSELESS_COMPARISON")
                if (_binding == null) return
                binding.overlay.fadeIn()
            }

            override fun onError(e: Exception) {}
        })
        binding.photoView.setOnScaleChangeListener { _, _, _ ->
            (activity as? ImageViewPagerActivity)?.setDraggableFrameLayoutDragEnable(binding.photoView.scale <= 1f)
        }
        binding.photoView.setOnViewTapListener { _, _, _ -> photoViewTapListener?.onClickPhotoView() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending load is cancelled while photoView is still reachable, before _binding is
        // cleared.
        Picasso.get().cancelRequest(binding.photoView)
        _binding = null
    }
}
