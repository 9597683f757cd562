/*
 * The guide kind travels as a string extra, and onCreate picks the title and message text from it.
 * Location is read either at once, when the location permissions are already held, or from the
 * permission launcher's callback once the check passes there. loadLastLocation first shows a
 * locating message. When the fused provider answers, it replaces that message with the coordinates
 * or with the failure text.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.extension.showToast
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.MaterialToolbar
import jp.co.cymefen.util.PermissionHelper
import res.R

/**
 * What to do in a mountain emergency: the guide for someone in distress or for a volcanic
 * eruption, with the device's last known location (latitude and longitude) to tell the rescuers,
 * read once the location permissions are granted.
 */
class MountainEmergencyGuideActivity : CymefenBaseAppCompatActivity() {

    companion object {
        private const val KEY_GUIDE = "guide"
        private const val GUIDE_DISTRESS = "distress"
        private const val GUIDE_ERUPTION = "eruption"

        fun createIntentForDistressGuide(context: Context): Intent =
            Intent(context, MountainEmergencyGuideActivity::class.java).putExtra(KEY_GUIDE, GUIDE_DISTRESS)

        fun createIntentForEruptionGuide(context: Context): Intent =
            Intent(context, MountainEmergencyGuideActivity::class.java).putExtra(KEY_GUIDE, GUIDE_ERUPTION)
    }

    private lateinit var locationText: TextView

    /**
     * Registered as a property initializer, since the result API needs registration before the
     * activity starts. The callback ignores the result map it receives and asks PermissionHelper
     * again.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
                loadLastLocation()
            } else {
                showToast(R.string.locationFailedMessage, 0)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mountain_emergency_guide)

        // Only the eruption value selects the eruption guide. Any other value, a missing extra
        // included, gives the distress guide.
        val isEruption = intent.getStringExtra(KEY_GUIDE) == GUIDE_ERUPTION
        findViewById<MaterialToolbar>(R.id.toolbar).apply {
            setTitle(if (isEruption) R.string.mountain_eruption_guide else R.string.mountain_distress_guide)
            setNavigationOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.description).setText(
            if (isEruption) R.string.mountain_eruption_guide_message else R.string.mountain_distress_guide_message
        )
        // Assigned before either call to loadLastLocation, which writes to it.
        locationText = findViewById(R.id.locationText)

        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            loadLastLocation()
        } else {
            // Without permission, the request is launched from every onCreate, including after
            // recreation.
            locationPermissionLauncher.launch(PermissionHelper.locationPermissions)
        }
    }

    /**
     * Both call sites run this only after arePermissionsGranted returned true for the location
     * permissions.
     */
    @SuppressLint("MissingPermission")
    private fun loadLastLocation() {
        locationText.setText(R.string.locatingMessage)
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
            if (location == null) {
                locationText.setText(R.string.locationFailedMessage)
            } else {
                // The two doubles fill the format string's arguments in order, latitude then
                // longitude, e.g. 35.36 and 138.73.
                locationText.text = getString(R.string.current_location_format, location.latitude, location.longitude)
            }
        }
    }
}
