/*
 * Shows a landmark card on a Mapbox map as a view annotation. addLandmarkViewAnnotation takes the
 * first course landmark, finds its photo URL and type icon URL, and passes a bind callback to the
 * private addViewAnnotation. That helper inflates the card, runs the callback to fill it, and only
 * then registers the view at the point. renderUpdatedAt adds the update-time subtitle for
 * dangerous landmark types only. No binding reaches the caller.
 */
package jp.co.cymefen.view.customview.annotation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.db2.DbLandmarkType
import app.res.ResourceIds
import app.ui.binding.UserCardBinding2
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.squareup.picasso.Picasso
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DensityUtils

object LandmarkNavigationViewAnnotation {
  /**
   * Only the first entry of landmarks is shown; an empty list or a null landmark returns before
   * anything is inflated.
   */
  fun addLandmarkViewAnnotation(
      mapView: MapView,
      point: Point,
      landmarks: List<CourseLandmark>,
      landmarkTypes: List<DbLandmarkType>? = null,
      onDetailClick: ((landmark: Landmark) -> Unit)? = null
  ) {
    val courseLandmark = landmarks.firstOrNull()
    val landmark = courseLandmark?.landmark ?: return
    val context: Context = mapView.context
    val photoUrl = landmark.image?.mediumUrl
    // Null when landmarkTypes is null or when no type's id matches the landmark's landmarkTypeId.
    val typeImageUrl = landmarkTypes?.find { it.id == landmark.landmarkTypeId }?.iconUrl

    addViewAnnotation(mapView, point) { binding ->
      renderUpdatedAt(binding, landmark)

      // The landmark photo is preferred; the landmark type icon is the fallback
      if (!photoUrl.isNullOrEmpty()) {
        binding.avatarImage.visibility = View.VISIBLE
        binding.badgeImage.visibility = View.GONE

        Picasso.get().load(photoUrl).into(binding.avatarImage)
      } else if (!typeImageUrl.isNullOrEmpty()) {
        binding.avatarImage.visibility = View.GONE
        binding.badgeImage.visibility = View.VISIBLE

        Picasso.get().load(typeImageUrl).into(binding.badgeImage)
      }
      binding.nameText.text = landmark.name
      // Altitude is cut toward zero before display, e.g. 1234.9 shows "1234" and -0.5 shows "0".
      binding.titleText.text = landmark.altitude.toInt().toString()

      // The detail button appears only when a callback is given, so the card has no action
      // otherwise.
      if (onDetailClick != null) {
        binding.actionButton.visibility = View.VISIBLE
        binding.actionButton.setOnClickListener {
          onDetailClick(landmark)
        }
      } else {
        binding.actionButton.visibility = View.GONE
      }
    }
  }

  /**
   * attachToRoot is false because the annotation manager, not inflate, adds the view to the map.
   */
  private fun addViewAnnotation(mapView: MapView, point: Point, onBind: (UserCardBinding2) -> Unit): UserCardBinding2 {
    val binding = UserCardBinding2.inflate(
        LayoutInflater.from(mapView.context),
        mapView,
        false
    )
    onBind(binding)
    mapView.viewAnnotationManager.addViewAnnotation(
        binding.root,
        viewAnnotationOptions {
          geometry(point)
          allowOverlap(true)
          allowOverlapWithPuck(true)
          variableAnchors(
              listOf(
                  ViewAnnotationAnchorConfig.Builder()
                      .anchor(ViewAnnotationAnchor.BOTTOM)
                      .offsetY(DensityUtils.dpToPx(-12).toDouble())
                      .build()
              )
          )
        }
    )
    return binding
  }

  private fun renderUpdatedAt(binding: UserCardBinding2, landmark: Landmark) {
    if (landmark.isDangerousLandmarkType()) {
      val updatedAtString = String.format(
        "%s %s",
        binding.root.context.getString(ResourceIds.updatedAtLabel),
        DateTextFormatter.formatDate(landmark.updatedAt / 1000)
      )
      binding.subtitleText.text = updatedAtString
      binding.subtitleText.visibility = View.VISIBLE
    } else {
      binding.subtitleText.visibility = View.GONE
    }
  }
}
