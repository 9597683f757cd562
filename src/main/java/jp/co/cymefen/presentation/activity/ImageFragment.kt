/*
 * Shows one Image as a pager page. It loads the image's medium url into a zoomable photo view,
 * while a placeholder sized to the image's aspect ratio holds the space. The Image arrives as a
 * serialized argument set by createInstance and is read back in onCreateView. Taps go to the host
 * if the host implements PhotoViewTapListener. An ImageViewPagerActivity host is told to allow
 * dragging only while the photo is not zoomed in.
 */
package jp.co.cymefen.presentation.activity

import R5.FragmentImageBinding
import a5.b_2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.g_2
import com.squareup.picasso.r_2
import d6.D_2
import d6.V_2
import d6.f_2
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.fragment.CymefenBaseFragment

class ImageFragment : CymefenBaseFragment() {

    /**
     * Stays null when the attached context does not implement the interface, and taps are then
     * ignored.
     */
    private var photoViewTapListener: PhotoViewTapListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PhotoViewTapListener) {
            photoViewTapListener = context
        }
    }

    companion object {
        fun createInstance(image: Image): ImageFragment {
            return ImageFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("image", image)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = f_2.g(requireArguments(), "image") as Image
        val binding = g_2.h<FragmentImageBinding>(inflater, R.layout.fragment_image, container, false)

        // Size the placeholder to the image's aspect ratio once it has been laid out
        binding.takeIf { image.width != 0 && image.height != 0 }?.apply {
            placeHolder.visibility = View.VISIBLE
            placeHolder.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val layoutParams = placeHolder.layoutParams

                    when(activity?.resources?.configuration?.orientation) {
                        // Portrait derives height from the measured width. For example, a
                        // 1080-wide view showing a 4000x3000 image gets 1080*3000/4000 = 810.
                        // Landscape derives width from height the same way, and integer division
                        // truncates.
                        Configuration.ORIENTATION_PORTRAIT -> layoutParams.height = placeHolder.measuredWidth * image.height / image.width
                        Configuration.ORIENTATION_LANDSCAPE -> layoutParams.width = placeHolder.measuredHeight * image.width / image.height
                        else -> {}
                    }

                    placeHolder.layoutParams = layoutParams

                    // Removed after the first pass, so the relayout caused by setting layoutParams
                    // does not resize the placeholder again.
                    placeHolder.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        D_2.b(r_2.i(), requireContext(), image.mediumUrl, false, 4, null).k(binding.photo, object : b_2 {
            override fun onSuccess() {
                V_2.l(binding.placeHolder, 0L, null, null, 7, null)
            }

            override fun onError(e: Exception) {
                // NOTE: 画像取得のエラー時に処理をしない
            }
        })

        binding.photo.setOnScaleChangeListener { _, _, _ -> (activity as? ImageViewPagerActivity)?.setDraggableFrameLayoutDragEnable(binding.photo.scale <= 1f) }
        binding.photo.setOnViewTapListener { _, _, _ -> photoViewTapListener?.onClickPhotoView() }

        return binding.root
    }
}
