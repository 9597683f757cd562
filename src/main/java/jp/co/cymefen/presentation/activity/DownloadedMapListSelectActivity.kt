/*
 * Lists downloaded maps so the user can pick one, then closes. onCreate builds an empty
 * MapListAdapter whose click handler passes the map id to mapUseCase.V0 and clears the stored
 * course id through preferenceRepo. It then dispatches a new E_2 through h6.b_2 and finishes.
 * loadLastLocationIfPossible settles lastLocation before load queries mapUseCase with it and
 * preferenceRepo.shownMapId.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2
import R5.H0_2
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
import i6.E_2
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.usecase.H_2
import jp.co.cymefen.presentation.adapter.recyclerview.MapListAdapter
import o5.b_2

@AndroidEntryPoint
class DownloadedMapListSelectActivity : Hilt_DownloadedMapListSelectActivity() {
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, DownloadedMapListSelectActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
        }
    }

    @Inject
    lateinit var mapUseCase: H_2

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    private lateinit var binding: H0_2
    private var lastLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<H0_2>(this, K_2.O)

        binding.D.setTitle(N_2.Qa)
        binding.D.setNavigationOnClickListener { onBackPressedDispatcher.k() }

        // select map
        val adapter: MapListAdapter = MapListAdapter(ArrayList())
        // Steps run in order: the map id goes to mapUseCase.V0 and the course id is cleared before
        // E_2 is dispatched and the activity finishes.
        adapter.setOnMapClick { map: Map ->
            mapUseCase.V0(map.id)
            preferenceRepo.clearCourseId()
            h6.b_2.a.a().a(E_2())
            finish()
        }
        binding.C.setEmptyTexts(N_2.zm, N_2.Mh)
        binding.C.setRawRecyclerViewAdapter(adapter)
        // A refresh reruns load with whatever lastLocation the first lookup stored; it does not
        // request a new location.
        binding.C.setOnRefreshListener { load() }

        loadLastLocationIfPossible()
    }

    /**
     * Each call resets paging and shows the refresh indicator, then queries with the stored
     * location, which may be null, and shownMapId. Errors are logged and then handed to
     * handleFailure.
     */
    private fun load() {
        binding.C.resetLoadMore()
        binding.C.startRefresh()

        disposables.a(
            mapUseCase.M(lastLocation, preferenceRepo.shownMapId, null, null)
                .m0(K5.a_2.c())
                .X(b_2.e())
                .j0({ maps: List<Map> ->
                    binding.C.handleSuccess(ArrayList(maps), false)
                }, { throwable: Throwable ->
                    u7.a_2.a.d(throwable)
                    binding.C.handleFailure(throwable)
                }),
        )
    }

    @SuppressLint("MissingPermission")
    private fun loadLastLocationIfPossible() {
        // Needs both fine and coarse permission; otherwise the list loads immediately with
        // lastLocation still null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            load()
            return
        }

        val client: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val task: Task<Location> = client.lastLocation
        // load runs on success, even with a null location, and on failure, so the list loads
        // whether or not a location is found.
        task
            .addOnSuccessListener { location: Location? ->
                lastLocation = location
                load()
            }.addOnFailureListener { load() }
    }
}
