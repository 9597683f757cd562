/*
 * Places a user's avatar pin on a Mapbox map as a view annotation and keeps its binding so the pin
 * can be taken off later. Construction inflates the layout through the map's view annotation
 * manager, wires the click callback, then shows either the first letter of the user's name or the
 * loaded avatar image. Call remove with the manager that holds the view.
 */
package jp.co.cymefen.presentation.view.annotation

import N5.Placeholders
import N5.ViewAnnotationLayouts
import R5.GroupLocationSharingAvatarPinBinding
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.viewannotation.ViewAnnotationManager
import d6.DisplayUtils
import d6.ImageLoader
import jp.co.cymefen.domain.entity.User

class GroupLocationSharingAvatarPinViewAnnotation(mapView: MapView, point: Point, user: User, onClick: () -> Unit) {
    private val binding: GroupLocationSharingAvatarPinBinding

    init {
        // The pin's bottom edge is anchored to the point with a 4 dp offset, and overlap is
        // allowed so pins at nearby points all stay visible.
        binding = GroupLocationSharingAvatarPinBinding.bind(mapView.viewAnnotationManager.addViewAnnotation(
            ViewAnnotationLayouts.GROUP_LOCATION_SHARING_AVATAR_PIN,
            ViewAnnotationOptions.Builder()
                .geometry(point)
                .allowOverlap(true)
                .anchor(ViewAnnotationAnchor.BOTTOM)
                .offsetY(DisplayUtils.dpToPx(4))
                .build(),
        ))
        binding.root.setOnClickListener { onClick() }
        // Without an avatar image, show the first letter of the user's name instead
        if (user.image?.thumbSquareUrl == null && user.name.isNotEmpty()) {
            // The name was checked as non-empty, so taking one character cannot go out of range;
            // for example, "Aki" shows "A".
            binding.nameTextView.text = user.name.substring(0, 1)
            binding.nameTextView.visibility = View.VISIBLE
            binding.userImageView.visibility = View.GONE
        } else {
            // This branch also runs when there is no URL and the name is empty, in which case a
            // null URL is passed with the avatar placeholder.
            ImageLoader.load(binding.userImageView, user.image?.thumbSquareUrl, Placeholders.USER_AVATAR)
            binding.nameTextView.visibility = View.GONE
            binding.userImageView.visibility = View.VISIBLE
        }
    }

    /**
     * The root view is the handle, so this must be the manager of the same map the pin was added
     * to.
     */
    fun remove(viewAnnotationManager: ViewAnnotationManager) {
        viewAnnotationManager.removeViewAnnotation(binding.root)
    }
}
