/*
 * Lets the user pick which map is shown. onCreate sets up the list and then tries to read the
 * device's last known location. Whether that lookup succeeds, fails or is not permitted, the list
 * is then loaded, filtered by the location when one was found. Choosing a map stores its id as the
 * shown map, clears the saved course id, posts CourseIdClearedEvent and closes the screen.
 */
package jp.co.cymefen.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ListScreenBinding2
import bus.EventBus
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import event.CourseIdClearedEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.adapter.recyclerview.MapListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.AppLogger
import res.R

@AndroidEntryPoint
class DownloadedMapListSelectActivity : Hilt_DownloadedMapListSelectActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DownloadedMapListSelectActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
        }
    }

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private lateinit var binding: ListScreenBinding2
    /**
     * Stays null without location permission, when the lookup fails, or when the device has no
     * cached fix; in those cases load passes null to the filter.
     */
    private var lastLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.Qa)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // select map
        val adapter: MapListAdapter = MapListAdapter(ArrayList())
        adapter.setOnMapClick { map: Map ->
            mapUseCase.setShownMapId(map.id)
            // A change of map also drops the saved course, and the event posted next lets other
            // listeners react to that.
            preferenceRepo.clearCourseId()
            EventBus.getInstance().post(CourseIdClearedEvent())
            finish()
        }
        binding.recyclerView.setEmptyTexts(R.string.zm, R.string.Mh)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.setOnRefreshListener { load() }

        loadLastLocationIfPossible()
    }

    private fun load() {
        // Load-more state is reset because every load fetches the full list again from the start.
        binding.recyclerView.resetLoadMore()
        binding.recyclerView.startRefresh()

        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            AppLogger.logError(throwable)
            binding.recyclerView.handleFailure(throwable)
        }) {
            // The shown map id is read from preferences at load time, so a refresh uses the
            // current value.
            val maps = mapUseCase.getMapListFiltered(lastLocation, preferenceRepo.shownMapId, null, null)
            // handleSuccess is given an ArrayList, so the returned maps are copied into one.
            binding.recyclerView.handleSuccess(ArrayList(maps), false)
        }
    }

    @SuppressLint("MissingPermission")
    private fun loadLastLocationIfPossible() {
        // Both fine and coarse permission must be granted; if either one is missing, the list
        // loads at once without a location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            load()
            return
        }

        val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // The task can succeed with a null location when there is no cached fix, and the success
        // listener stores that null as well.
        val task: Task<Location> = client.lastLocation
        task
            .addOnSuccessListener { location: Location? ->
                lastLocation = location
                load()
            }.addOnFailureListener { load() }
    }
}
