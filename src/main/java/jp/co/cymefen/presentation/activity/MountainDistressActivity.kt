/*
 * Shows a distress screen with a button that opens the phone dialer and the device's last known
 * latitude and longitude. onCreate binds the layout, wires the toolbar and dial button, creates
 * the location client, then starts the permission-checked load. A successful load fills the
 * coordinate views and keeps the fix in location, which the dial button later sends to analytics.
 */
package jp.co.cymefen.presentation.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityMountainDistressBinding
import jp.co.cymefen.util.ConnectionChecker
import jp.co.cymefen.util.LocationPermissionHelper
import jp.co.cymefen.util.analytics.AnalyticsTracker

class MountainDistressActivity : CymefenBaseAppCompatActivity() {
    private lateinit var binding: ActivityMountainDistressBinding
    private lateinit var locationProviderClient: FusedLocationProviderClient
    /**
     * Last fix received; it stays null until loadLastLocation gets a non-null location, so a call
     * logged before that carries null.
     */
    private var location: Location? = null

    private fun setupTelButton() {
        binding.telButton.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call, so no call permission is needed.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:110")))
            AnalyticsTracker.getInstance(this).logMountainDistressCall(location)
        }
    }

    /**
     * The lint check is suppressed, so callers must already hold location permission; onCreate
     * goes through loadLastLocationWithCheck instead of calling this directly.
     */
    @SuppressLint("MissingPermission")
    fun loadLastLocation() {
        locationProviderClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    binding.latitudeView.text = ConnectionChecker.Companion.formatLatitude(this, location.latitude)
                    binding.longitudeView.text = ConnectionChecker.Companion.formatLongitude(this, location.longitude)
                    AnalyticsTracker.getInstance(this).logMountainDistressLocation(location)
                    this.location = location
                }
            }
            .addOnFailureListener {
                // A missing last location is simply not shown
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mountain_distress)

        binding.toolbar.setTitle(R.string.mountain_distress)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        setupTelButton()

        // The client has to exist before the load below, since loadLastLocation reads it.
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        loadLastLocationWithCheck()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    @SuppressLint("InlinedApi")
    fun showDenied() {
        LocationPermissionHelper.showPermissionDenied(this)
    }

    @SuppressLint("InlinedApi")
    fun showNeverAsk() {
        LocationPermissionHelper.showPermissionNeverAsk(this)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MountainDistressActivity::class.java))
        }
    }
}
