package app.navigation

import android.content.Context
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import app.analytics.AppAnalytics
import logging.AppLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import jp.co.cymefen.util.PermissionHelper

/**
 * Receives continuous GPS location updates via the Fused Location Provider and relays
 * them to a [TrackingListener].
 *
 * Also registers a [GnssStatus.Callback] to report satellite signal strength as a 0–3
 * integer.
 *
 * Tracking starts with [start] and stops with [stop].
 *
 * @param context Context used to access [LocationManager] and [FusedLocationProviderClient].
 */
open class LocationTracker(context: Context) : LocationListener {
    /** Callback for receiving location fixes and GPS signal quality updates. */
    interface TrackingListener {
        /** Called for each new GPS fix with the decoded [Location] object. */
        fun onLocationChanged(location: Location)
        /**
         * Called when the satellite signal quality changes.
         *
         * @param status Signal strength as an integer (0 = weakest, 3 = best quality).
         */
        fun onGpsStatusChanged(status: Int)
    }

    var listener: TrackingListener? = null

    private val appContext = context.applicationContext

    /** Satellite signal callback registered with [LocationManager.registerGnssStatusCallback]. */
    private lateinit var satelliteCallback: GnssStatus.Callback

    /** Lazy-initialised system location manager (used only for GNSS status callbacks). */
    private val locationManager by lazy { createLocationManager(context) }

    /** Lazy-initialised Google Fused Location client for location update requests. */
    private val fusedClient by lazy { createFusedClient(context) }

    private fun hasLocationPermission(): Boolean {
        // Permission is checked against the application context, so the tracker holds no reference
        // to the caller's context.
        return PermissionHelper.let { helper ->
            helper.arePermissionsGranted(
                context = appContext,
                permissions = helper.locationPermissions
            )
        }
    }

    /**
     * Starts requesting location updates from the Fused Location Provider at 3-second
     * intervals, and immediately seeds the position with the last-known fix.
     *
     * No-op if the location permission is not granted.
     */
    private fun startLocationUpdates() {
        if (!hasLocationPermission()) return

        // The interval is in milliseconds, so 3000 means one request every 3 seconds.
        val request = LocationRequest.Builder(3000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .build()
        // A null Looper makes the provider deliver on the calling thread's looper, so start() must
        // run on a thread that has one.
        fusedClient.requestLocationUpdates(
            request,
            this,
            null
        )

        // Seed the display with the last-known position so the map does not start blank
        fusedClient.lastLocation.addOnSuccessListener { l: Location? ->
            AppLogger.log("===== onLocationChanged (lastLocation): $l")
            if (l == null) return@addOnSuccessListener

            val now = System.currentTimeMillis()
            // abs() also covers a fix timestamp later than the device clock.
            val dt = Math.abs(now - l.time)

            // Log when the last-known fix is very stale (> 30 min) to surface GPS issues
            if (dt > 1800000) {
                AppAnalytics.getInstance(appContext).logFusedLocationTimeDiff(now, l.time)
            }
            // Fixes older than 3 minutes (180000 ms) are not forwarded. Fixes older than 30
            // minutes are logged before being dropped.
            if (dt > 180000) return@addOnSuccessListener

            onLocationChanged(l)
        }
    }

    /** Removes location update requests from the Fused Location Provider. */
    private fun stopLocationUpdates() {
        if (!hasLocationPermission()) return

        fusedClient.removeLocationUpdates(this)
    }

    /**
     * Begins receiving GPS location updates and satellite signal status callbacks.
     */
    fun start() {
        // Without location permission, neither the updates nor the satellite callback are
        // registered, so stop() only removes what start() added.
        if (hasLocationPermission()) {
            startLocationUpdates()
            createSatelliteCallback()?.let {
                satelliteCallback = it
                locationManager.registerGnssStatusCallback(it, null)
            }
        }
    }

    /**
     * Called by the Fused Location Provider for each new GPS fix.
     *
     * Stamps the location with the current system time if the provider left the timestamp
     * unset, then forwards the location to [listener].
     */
    override fun onLocationChanged(location: Location) {
        AppLogger.log("===== onLocationChanged: $location")
        // Use system time if the provider reports an unset timestamp (0)
        if (location.time == 0L) {
            location.time = System.currentTimeMillis()
        }

        listener?.onLocationChanged(location)
    }

    /**
     * Stops all location update requests and unregisters the satellite signal callback.
     */
    fun stop() {
        stopLocationUpdates()
        // start() without permission leaves the callback uninitialised, and isInitialized avoids
        // accessing a lateinit property before it is set.
        if (this@LocationTracker::satelliteCallback.isInitialized) {
            locationManager.unregisterGnssStatusCallback(satelliteCallback)
        }
    }

    /**
     * Creates the [GnssStatus.Callback] that counts satellites by signal strength and converts
     * the counts to a signal-quality integer (0–3).
     *
     * The callback de-duplicates: it only logs and notifies the listener when the
     * computed status value changes, avoiding excessive notification updates.
     */
    private fun createSatelliteCallback(): GnssStatus.Callback? {
        return object : GnssStatus.Callback() {
            /** Last reported signal status; -1 ensures the first update is always fired. */
            private var lastStatus = -1
            override fun onSatelliteStatusChanged(status: GnssStatus) {
                super.onSatelliteStatusChanged(status)
                val count = status.satelliteCount
                var sats1 = 0
                var sats2 = 0
                for (i in 0 until count) {
                    // Use carrier-to-noise density (C/N0 dB-Hz): higher = stronger signal
                    val sn = status.getCn0DbHz(i)
                    // >=30 dB for high quality
                    if (sn >= 30) sats1++
                    // >=25 dB for medium quality
                    if (sn >= 25) sats2++
                }
                // Convert satellite counts to a 0–3 signal bar indicator:
                // 3 = 4+ sats at >=30 dB, 2 = 3+ sats at >=25 dB, 1 = 3+ sats, 0 = fewer
                val s1 = if (sats1 >= 4) 3 else if (sats2 >= 3) 2 else if (count >= 3) 1 else 0
                if (lastStatus != s1) {
                    lastStatus = s1
                    AppLogger.log("===== onSatelliteStatusChanged: strength = $s1")
                    listener?.onGpsStatusChanged(s1)
                }
            }
        }
    }


    companion object {
        /**
         * Creates a [FusedLocationProviderClient] for the given [Context].
         */
        private fun createFusedClient(context: Context): FusedLocationProviderClient {
            return LocationServices.getFusedLocationProviderClient(context)
        }

        /**
         * Creates the system [LocationManager] from the given [Context].
         */
        private fun createLocationManager(context: Context): LocationManager {
            return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
    }
}
