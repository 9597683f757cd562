/*
 * Places a user's avatar pin on a Mapbox map as a view annotation and removes it again.
 * addViewAnnotation inflates a caption layout, fills it with either the avatar thumbnail or the
 * user's initial, and registers it at the point with overlap allowed and a bottom anchor. The
 * returned binding is the handle that remove needs later, so callers must keep it.
 */
package jp.co.cymefen.view.customview.annotation

import android.view.LayoutInflater
import android.view.View
import app.res.DrawableIds
import app.ui.binding.ImageCaptionBinding
import app.view.loadImage
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DensityUtils
import kotlin.collections.listOf

object GroupLocationSharingAvatarPinViewAnnotation {
  fun addViewAnnotation(
    mapView: MapView,
    point: Point,
    user: User,
    onClick: () -> Unit
  ): ImageCaptionBinding {
    val binding = ImageCaptionBinding.inflate(LayoutInflater.from(mapView.context), mapView, false)
    binding.root.setOnClickListener {
      onClick()
    }

    // Without an avatar image, the first letter of the user name is shown instead
    if (user.image?.thumbSquareUrl == null && user.name.isNotEmpty()) {
      // Takes only the first UTF-16 character, so a name "Ken" shows "K".
      binding.captionText.text = user.name.substring(0, 1)

      with(binding) {
        captionText.visibility = View.VISIBLE
        thumbnailImage.visibility = View.GONE
      }
    } else {
      // Also reached when the URL is missing but the name is empty; then null is passed to
      // loadImage together with the placeholder.
      binding.thumbnailImage.loadImage(user.image?.thumbSquareUrl, DrawableIds.avatarPlaceholder)

      with(binding) {
        captionText.visibility = View.GONE
        thumbnailImage.visibility = View.VISIBLE
      }
    }
    mapView.viewAnnotationManager.addViewAnnotation(
      binding.root,
      viewAnnotationOptions {
        geometry(point)
        allowOverlap(true)
        allowOverlapWithPuck(true)
        variableAnchors(
          listOf(ViewAnnotationAnchorConfig.Builder()
            .anchor(ViewAnnotationAnchor.BOTTOM)
            .offsetY(DensityUtils.dpToPx(4).toDouble())
            .build())
        )
      }
    )
    return binding
  }

  /**
   * A null binding does nothing, so removing twice or before adding is harmless.
   */
  fun remove(viewAnnotationManager: ViewAnnotationManager, binding: ImageCaptionBinding?) {
    binding?.root?.let {
      viewAnnotationManager.removeViewAnnotation(it)
    }
  }
}
