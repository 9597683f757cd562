/*
 * Publishes through the LiveData whether a location lies within LogActivity's map bounds; a null
 * location publishes false.
 */
package jp.co.cymefen.presentation.activity

import android.location.Location
import androidx.lifecycle.MutableLiveData

internal class LogActivityMapBoundsAction(
  private val liveData: MutableLiveData<Boolean>,
  private val activity: LogActivity
) : Function1<Location?, Unit> {
  override fun invoke(location: Location?) {
    if (location != null) {
      liveData.value = activity.binding.mapView.isInMapBounds(location)
    } else {
      liveData.value = false
    }
  }
}
