/*
 * Shows downloaded maps that the user can tick for deletion, then deletes the ticked ones.
 * onCreate wires the list in binding.E to an adapter whose check callback feeds
 * updateSelectedMaps. That method resets binding.D so a click hands the current selection to
 * MapDeleteHelper, with finish as the callback. Loading waits on loadLastLocationIfPossible, so
 * lastLocation is set, or left null, before load queries mapUseCase. Pull-to-refresh reuses that
 * stored location.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2
import R5.D0_2
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.adapter.recyclerview.DownloadedMapListDeleteAdapter
import jp.co.cymefen.presentation.presenter.MapDeleteHelper
import jp.co.cymefen.presentation.view.RidgeDialog
import o5.b_2

@AndroidEntryPoint
class DownloadedMapListDeleteActivity : Hilt_DownloadedMapListDeleteActivity() {
    companion object {
        /**
         * Intent extra key for the boolean flag; createIntent writes it, and
         * showOnlyMapboxStyleMaps reads it with false as the default when it is absent.
         */
        const val KEY_SHOW_ONLY_MAPBOX_STYLE_MAPS = "key_show_only_mapbox_style_maps"

        fun createIntent(context: Context, showOnlyMapboxStyleMaps: Boolean): Intent {
            return Intent(context, DownloadedMapListDeleteActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(KEY_SHOW_ONLY_MAPBOX_STYLE_MAPS, showOnlyMapboxStyleMaps)
        }
    }

    /**
     * Read once from the launching intent; when true, load passes it into the query and
     * showMapLimitOverDialogIfNeeded shows its dialog.
     */
    private val showOnlyMapboxStyleMaps: Boolean by lazy {
        intent.getBooleanExtra(KEY_SHOW_ONLY_MAPBOX_STYLE_MAPS, false)
    }

    /**
     * Built lazily because it needs the injected preferenceRepo and mapUseCase, which are set once
     * super.onCreate runs; its first use is a click on binding.D.
     */
    private val mapDeleteHelper: MapDeleteHelper by lazy {
        MapDeleteHelper(this, preferenceRepo, mapUseCase)
    }

    @Inject
    lateinit var userUseCase: u0_2

    @Inject
    lateinit var mapUseCase: H_2

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private lateinit var binding: D0_2
    private var lastLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<D0_2>(this, K_2.Q)

        binding.F.setTitle(N_2.Kj)
        binding.F.setNavigationOnClickListener { onBackPressedDispatcher.k() }

        // The adapter starts empty, and rows arrive through binding.E.handleSuccess. On each check
        // toggle it passes a list back, which updateSelectedMaps filters by isSelected itself.
        val adapter = DownloadedMapListDeleteAdapter(ArrayList(), object : DownloadedMapListDeleteAdapter.Callback {
            override fun onCheckStateChanged(selectedMapsToDelete: ArrayList<Map>) {
                updateSelectedMaps(selectedMapsToDelete)
            }
        })
        binding.E.setEmptyTexts(N_2.Kj, N_2.Mh)
        binding.E.setRawRecyclerViewAdapter(adapter)
        binding.E.setOnRefreshListener { load() }

        // Puts binding.D in its disabled, uncounted state before any maps are loaded.
        updateSelectedMaps(ArrayList())
        showMapLimitOverDialogIfNeeded()
        // Triggers the first load indirectly, since load only runs once the location lookup
        // settles.
        loadLastLocationIfPossible()
    }

    private fun load() {
        // Resets paging and shows the refresh indicator before every query, including refreshes
        // the user starts.
        binding.E.resetLoadMore()
        binding.E.startRefresh()

        // lastLocation may still be null here, in which case the query runs without a location.
        // Errors are logged and then passed to handleFailure.
        disposables.a(
            mapUseCase.M(lastLocation, null, showOnlyMapboxStyleMaps, null)
                .m0(K5.a_2.c())
                .X(b_2.e())
                .j0({ maps: List<Map> ->
                    binding.E.handleSuccess(ArrayList(maps), false)
                }, { throwable: Throwable ->
                    u7.a_2.a.d(throwable)
                    binding.E.handleFailure(throwable)
                }),
        )
    }

    @SuppressLint("MissingPermission")
    private fun loadLastLocationIfPossible() {
        // Both fine and coarse location must be granted; if either is missing, the list loads at
        // once with lastLocation left null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            load()
            return
        }

        val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // The success listener may receive a null location; load runs in that case and on failure
        // too, so the list loads whether or not a location is found.
        val task: Task<Location> = client.lastLocation
        task
            .addOnSuccessListener { location: Location? ->
                lastLocation = location
                load()
            }.addOnFailureListener { load() }
    }

    private fun showMapLimitOverDialogIfNeeded() {
        // The dialog appears only when the screen was opened with the flag set to true.
        if (!showOnlyMapboxStyleMaps) {
            return
        }

        RidgeDialog(this)
            .apply {
                icon(N5.H_2.M2)
                title(N_2.sb)
                message(N_2.rb)
                positiveButton(N_2.le)
                useVerticalWideButton()
                show()
            }
    }

    private fun updateSelectedMaps(mapList: ArrayList<Map>) {
        // Only entries flagged isSelected count. For example, three maps with two ticked give the
        // W3 string followed by (2).
        val selectedMaps = mapList.filter { map: Map -> map.isSelected }

        if (selectedMaps.isEmpty()) {
            // When the selection becomes empty, the earlier click listener stays attached, but the
            // disabled state keeps it from firing.
            binding.D.setEnabled(false)
            binding.D.setText(N_2.W3)
        } else {
            binding.D.setEnabled(true)
            binding.D.setText(java.lang.String.format("%s(%d)", getString(N_2.W3), selectedMaps.size))
            // The listener is re-registered on every change, so the lambda captures the current
            // selectedMaps rather than an older snapshot.
            binding.D.setOnClickListener { mapDeleteHelper.delete(selectedMaps) { finish() } }
        }
    }
}
