/*
 * Lets the user choose a residential prefecture from a country list and save it to the current
 * user's record. onCreate sets up the views and the adapter, then load fetches the countries. If
 * location permission is already granted, load also reads the device's last location and resolves
 * it to a prefecture through a coroutine, which preselects it in the adapter. The save button is
 * enabled only while a prefecture is selected; post then reads the user, sets the prefecture and
 * updates the user. Both system back and toolbar navigation go through a discard confirmation
 * before the screen closes.
 */
package jp.co.cymefen.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.analytics.AnalyticsTracker
import jp.co.cymefen.databinding.ActivityLivingPlaceInputBinding
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.LivingPlaceAdapter
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.LocationPermissionHelper
import jp.co.cymefen.util.ToastUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LivingPlaceInputActivity : Hilt_LivingPlaceInputActivity() {

    @Inject lateinit var countryUseCase: CountryUseCase
    @Inject lateinit var userUseCase: UserUseCase
    @Inject lateinit var toolTipUseCase: ToolTipUseCase

    private lateinit var binding: ActivityLivingPlaceInputBinding
    private lateinit var locationProviderClient: FusedLocationProviderClient
    private lateinit var adapter: LivingPlaceAdapter

    /**
     * Registered in a property initializer because launchers must be registered before the
     * activity starts. The callback checks the permissions again instead of reading the result
     * map, and calls the settings helper if they are still missing.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        if (LocationPermissionHelper.hasPermissions(this, LocationPermissionHelper.permissions())) {
            loadLastLocation()
        } else {
            LocationPermissionHelper.openSettings(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sends the system back gesture through the same confirmation as the toolbar, so neither
        // path closes the screen without asking.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmBeforeFinish()
            }
        })

        // The binding must exist before setupRecyclerView and load run, because both use its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_living_place_input)
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        binding.toolbar.title = getString(R.string.living_place_input_title)
        binding.toolbar.setNavigationOnClickListener { confirmBeforeFinish() }
        binding.saveButton.setOnClickListener { post() }

        setupRecyclerView()
        load()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setEmptyTexts(
            R.string.living_place_empty_title,
            R.string.living_place_empty_message,
        )
        adapter = LivingPlaceAdapter(object : LivingPlaceAdapter.Callback {
            override fun onClickLocationButton() {
                loadLastLocationWithPermissionCheck()
            }

            override fun onSelectedItemChanged(prefecture: Prefecture?) {
                // A null selection disables saving, so the button cannot call post while nothing
                // is chosen.
                binding.saveButton.isEnabled = prefecture != null
            }
        })
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
    }

    private fun load() {
        showProgress()

        // Countries are fetched on the IO scheduler and handled on the main thread. On failure the
        // list shows the error and the activity finishes, since there is nothing to choose from.
        disposables.add(countryUseCase.getCountries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideProgress()
                    toolTipUseCase.markShown("show_living_place")
                    AnalyticsTracker.from(this).logEvent("x_residential_prefecture_input_open")
                    binding.recyclerView.handleSuccess(it.countries, false)
                    // The location lookup starts only after the list is filled, and only when
                    // permission is already held, so opening the screen never brings up a
                    // permission prompt.
                    loadPrefectureIfHasPermission()
                },
                {
                    hideProgress()
                    binding.recyclerView.handleFailure(it)
                    finish()
                }
            )
        )
    }

    private fun loadPrefectureIfHasPermission() {
        if (LocationPermissionHelper.hasPermissions(this, LocationPermissionHelper.permissions()))
            loadLastLocationWithPermissionCheck()
    }

    /**
     * Used by the adapter's location button. Without permission it starts the request, and the
     * launcher callback continues from there.
     */
    private fun loadLastLocationWithPermissionCheck() {
        if (LocationPermissionHelper.hasPermissions(this, LocationPermissionHelper.permissions())) {
            loadLastLocation()
        } else {
            permissionLauncher.launch(LocationPermissionHelper.permissions())
        }
    }

    /**
     * Both callers confirm the permissions with hasPermissions before reaching this method.
     */
    @SuppressLint("MissingPermission")
    private fun loadLastLocation() {
        showProgress()
        // lastLocation can succeed with null when no fix is cached; that case and a failure both
        // show the same toast. On a non-null location the progress stays visible until
        // loadPrefectureFrom finishes.
        locationProviderClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    loadPrefectureFrom(location)
                } else {
                    hideProgress()
                    ToastUtils.showToast(this, R.string.living_place_location_failed, Toast.LENGTH_SHORT)
                }
            }
            .addOnFailureListener {
                hideProgress()
                ToastUtils.showToast(this, R.string.living_place_location_failed, Toast.LENGTH_SHORT)
            }
    }

    private fun loadPrefectureFrom(location: Location) {
        // If getPrefectureFrom throws, the handler hides the progress and shows the error.
        // lifecycleScope cancels the lookup when the activity is destroyed.
        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
            hideProgress()
            ToastUtils.showError(this, e)
        }) {
            val prefecture = countryUseCase.getPrefectureFrom(location)
            hideProgress()
            adapter.select(prefecture)
        }
    }

    private fun post() {
        showProgress()

        // flatMap chains the update onto the freshly read user, so the change is applied to
        // current data. On success the screen logs, shows a toast and closes. On failure it stays
        // open so the user can retry.
        disposables.add(userUseCase.getUser(userUseCase.currentUserId())
            .flatMap {
                // The selection is read when the user is emitted, not when the button is tapped.
                it.residentialPrefecture = adapter.selectedPrefecture
                userUseCase.updateUser(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideProgress()
                    AnalyticsTracker.from(this).logEvent("x_residential_prefecture_input_save")
                    ToastUtils.showToast(this, R.string.living_place_saved)
                    finish()
                },
                {
                    hideProgress()
                    ToastUtils.showError(this, it)
                }
            )
        )
    }

    /**
     * OK finishes and drops the unsaved selection; cancel or dismissal leaves the screen as it is.
     */
    private fun confirmBeforeFinish() {
        RidgeDialog(this).apply {
            title(R.string.living_place_discard_title)
            message(R.string.living_place_discard_message)
            positiveButton(android.R.string.ok) { finish() }
            negativeButton(android.R.string.cancel)
            cancelable(true)
        }.show()
    }

    companion object {
        /**
         * The intent carries no extras; the screen loads all its data itself.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LivingPlaceInputActivity::class.java)
        }
    }
}
