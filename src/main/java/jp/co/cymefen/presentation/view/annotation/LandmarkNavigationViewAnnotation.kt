/*
 * Adds a landmark card over a map point and fills it from the first course landmark in the list.
 * addLandmarkViewAnnotation returns early when there is nothing to show. Otherwise
 * addViewAnnotation inflates and anchors the layout, and renderUpdatedAt sets the update line. The
 * photo or type icon, name, altitude and detail button are then filled in. Nothing is returned, so
 * the caller keeps no handle to remove the card.
 */
package jp.co.cymefen.presentation.view.annotation

import N5.AppStrings
import N5.ViewAnnotationLayouts
import Q5.LandmarkTypeIcon
import R5.LandmarkViewAnnotationBinding
import W5.TimeFormatter
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.squareup.picasso.Picasso
import d6.DisplayUtils
import d6.RemoteImage
import jp.co.cymefen.domain.entity.CourseLandmark
import jp.co.cymefen.domain.entity.Landmark

object LandmarkNavigationViewAnnotation {
    fun addLandmarkViewAnnotation(
        mapView: MapView,
        point: Point,
        landmarks: List<CourseLandmark>,
        landmarkTypeIcons: List<LandmarkTypeIcon>? = null,
        onDetailClick: ((Landmark) -> Unit)? = null,
    ) {
        // Only the first entry is shown; an empty list, or a first entry with a null landmark,
        // adds no annotation at all.
        val landmark = landmarks.firstOrNull()?.landmark ?: return
        val binding = addViewAnnotation(mapView, point)
        val context = mapView.context
        renderUpdatedAt(binding, landmark)

        val photoUrl = landmark.image?.mediumUrl
        // The icon is matched by landmarkTypeId and is null when no icons are given or none match.
        val iconUrl = landmarkTypeIcons?.firstOrNull { it.landmarkTypeId == landmark.landmarkTypeId }?.iconUrl
        // A landmark photo takes precedence over the landmark type icon
        when {
            // When both URLs are null or empty, neither branch runs and both image views keep the
            // visibility set in the layout.
            !photoUrl.isNullOrEmpty() -> {
                binding.photoImageView.visibility = View.VISIBLE
                binding.iconImageView.visibility = View.GONE
                RemoteImage.load(Picasso.get(), context, photoUrl).into(binding.photoImageView)
            }
            !iconUrl.isNullOrEmpty() -> {
                binding.photoImageView.visibility = View.GONE
                binding.iconImageView.visibility = View.VISIBLE
                RemoteImage.load(Picasso.get(), context, iconUrl).into(binding.iconImageView)
            }
        }
        binding.nameTextView.text = landmark.name
        // toInt drops the fraction, so an altitude of 1234.9 shows as "1234".
        binding.altitudeTextView.text = landmark.altitude.toInt().toString()
        // The detail button appears only when a callback is given, and the callback receives the
        // landmark shown on the card.
        if (onDetailClick != null) {
            binding.detailButton.visibility = View.VISIBLE
            binding.detailButton.setOnClickListener { onDetailClick(landmark) }
        } else {
            binding.detailButton.visibility = View.GONE
        }
    }

    /**
     * The card's bottom edge is anchored to the point with a -12 dp offsetY, and overlap with
     * other annotations is allowed.
     */
    private fun addViewAnnotation(mapView: MapView, point: Point): LandmarkViewAnnotationBinding = LandmarkViewAnnotationBinding.bind(
        mapView.viewAnnotationManager.addViewAnnotation(
            ViewAnnotationLayouts.LANDMARK_NAVIGATION,
            ViewAnnotationOptions.Builder()
                .geometry(point)
                .allowOverlap(true)
                .anchor(ViewAnnotationAnchor.BOTTOM)
                .offsetY(DisplayUtils.dpToPx(-12))
                .build(),
        ),
    )

    private fun renderUpdatedAt(binding: LandmarkViewAnnotationBinding, landmark: Landmark) {
        // Only landmarks of a dangerous type show when they were last updated.
        if (landmark.isDangerousLandmarkType) {
            // Joins the localized label and the formatted update time with a single space between
            // them.
            val text = String.format(
                "%s %s",
                binding.root.context.getString(AppStrings.UPDATED_AT),
                TimeFormatter.format(landmark.updatedAt)
            )
            println("format: $text")
            binding.updatedAtTextView.text = text
            binding.updatedAtTextView.visibility = View.VISIBLE
        } else {
            binding.updatedAtTextView.visibility = View.GONE
        }
    }
}
