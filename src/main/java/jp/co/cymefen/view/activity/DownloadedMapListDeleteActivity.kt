/*
 * Lists downloaded maps with check boxes and deletes the checked ones. onCreate builds the list
 * and button, may show the limit dialog, then asks for the last known location. Every path out of
 * that request ends in load(), which fetches the filtered list. The adapter hands back the whole
 * list on each check change, and updateSelectedMaps rebuilds the button's state from it. Pull to
 * refresh calls load() again with whatever location is already stored.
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
import app.ui.binding.PagingListBinding5
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.DownloadedMapListDeleteAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.presenter.MapDeleteHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.AppLogger
import res.R

@AndroidEntryPoint
class DownloadedMapListDeleteActivity : Hilt_DownloadedMapListDeleteActivity() {
    companion object {
        /**
         * Boolean extra that showOnlyMapboxStyleMaps reads back; its value is also passed to the
         * map filter.
         */
        const val KEY_SHOW_ONLY_MAPBOX_STYLE_MAPS = "key_show_only_mapbox_style_maps"

        fun createIntent(context: Context, showOnlyMapboxStyleMaps: Boolean): Intent {
            return Intent(context, DownloadedMapListDeleteActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(KEY_SHOW_ONLY_MAPBOX_STYLE_MAPS, showOnlyMapboxStyleMaps)
        }
    }

    /**
     * Missing extra defaults to false, meaning all downloaded maps are listed and no limit dialog
     * is shown.
     */
    private val showOnlyMapboxStyleMaps: Boolean by lazy {
        intent.getBooleanExtra(KEY_SHOW_ONLY_MAPBOX_STYLE_MAPS, false)
    }

    /**
     * Built only when the delete button is first tapped, from the injected repository and map use
     * case.
     */
    private val mapDeleteHelper: MapDeleteHelper by lazy {
        MapDeleteHelper(this, preferenceRepo, mapUseCase)
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private lateinit var binding: PagingListBinding5
    /**
     * Stays null when permission is missing, the task fails or no location is known; load() passes
     * it as it is.
     */
    private var lastLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagingListBinding5.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.Kj)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val adapter = DownloadedMapListDeleteAdapter(ArrayList(), object : DownloadedMapListDeleteAdapter.Callback {
            override fun onCheckStateChanged(maps: ArrayList<Map>) {
                updateSelectedMaps(maps)
            }
        })
        binding.recyclerView.setEmptyTexts(R.string.Kj, R.string.Mh)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.setOnRefreshListener { load() }

        // Starts the button disabled with its plain label before any map is listed.
        updateSelectedMaps(ArrayList())
        showMapLimitOverDialogIfNeeded()
        // Kept last because it is what triggers the first load.
        loadLastLocationIfPossible()
    }

    private fun load() {
        binding.recyclerView.resetLoadMore()
        binding.recyclerView.startRefresh()

        // The list is read off the main thread by the use case; a failure is logged and shown in
        // the list.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            AppLogger.logError(throwable)
            binding.recyclerView.handleFailure(throwable)
        }) {
            // Only the location and the style flag narrow the list here; the shown map id and the
            // last argument are null.
            val maps = mapUseCase.getMapListFiltered(lastLocation, null, showOnlyMapboxStyleMaps, null)
            binding.recyclerView.handleSuccess(ArrayList(maps), false)
        }
    }

    @SuppressLint("MissingPermission")
    private fun loadLastLocationIfPossible() {
        // Fine and coarse permission must both be granted, else the list loads at once without a
        // location.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            load()
            return
        }

        val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val task: Task<Location> = client.lastLocation
        // Each outcome of the task calls load() once, whether it yields a location, null or an
        // error.
        task
            .addOnSuccessListener { location: Location? ->
                lastLocation = location
                load()
            }.addOnFailureListener { load() }
    }

    private fun showMapLimitOverDialogIfNeeded() {
        // Only the style-limited mode warns about the map limit.
        if (!showOnlyMapboxStyleMaps) {
            return
        }

        RidgeDialog(this)
            .apply {
                icon(R.drawable.M2)
                title(R.string.sb)
                message(R.string.rb)
                // The positive button is given no action here.
                positiveButton(R.string.le)
                useVerticalWideButton()
                show()
            }
    }

    private fun updateSelectedMaps(mapList: ArrayList<Map>) {
        // Example: three maps with two marked isSelected give an enabled button labelled with the
        // W3 text plus "(2)".
        val selectedMaps = mapList.filter { map: Map -> map.isSelected }

        if (selectedMaps.isEmpty()) {
            binding.button.setEnabled(false)
            binding.button.setText(R.string.W3)
        } else {
            binding.button.setEnabled(true)
            binding.button.setText(java.lang.String.format("%s(%d)", getString(R.string.W3), selectedMaps.size))
            // The listener is replaced on every change so it holds the latest selection; after the
            // helper finishes deleting, the screen closes.
            binding.button.setOnClickListener { mapDeleteHelper.delete(selectedMaps) { finish() } }
        }
    }
}
