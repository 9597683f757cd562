package jp.co.cymefen.domain.entity.request

import com.google.gson.annotations.SerializedName
import jp.co.cymefen.domain.entity.SafeWatchLocation

/**
 * Serialized under the key locations, not the field name.
 */
class SafeWatchLocationRequest(
    @SerializedName("locations") val safeWatchLocations: List<SafeWatchLocation>
)
