/*
 * Lets the user pick a residential prefecture from a loaded country list, optionally preselected
 * from the device's last known location, and saves it to the user's profile. On creation it routes
 * back presses and toolbar navigation to an exit confirmation, installs the adapter, and loads the
 * countries. Once they load, it tries location preselection, but only if permission is already
 * held. The adapter's location button can instead trigger a permission request, whose result
 * either retries the lookup or shows a rationale. Saving reloads the user, replaces the
 * prefecture, updates the profile and closes the screen.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.AppAnalytics
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.extension.showToastRes
import app.res.ResourceIds
import app.ui.binding.ActivityPagingBinding
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.adapter.recyclerview.LivingPlaceAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LivingPlaceInputActivity : Hilt_LivingPlaceInputActivity() {
    @Inject
    lateinit var countryUseCase: CountryUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { ActivityPagingBinding.inflate(layoutInflater) }
    private val firebaseTracker by lazy { AppAnalytics.getInstance(this) }

    private lateinit var adapter: LivingPlaceAdapter
    private lateinit var locationProviderClient: FusedLocationProviderClient

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. The callback ignores the result map and asks PermissionHelper
     * again, so it goes on only if the helper now reports the location permissions as granted.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            loadLastLocation()
        } else {
            PermissionHelper.showLocationRationale(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and toolbar navigation both go through the same dialog, so leaving by
        // either route asks the user first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                confirmBeforeFinish()
            }
        })

        setContentView(binding.root)
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        binding.toolbar.title = getString(ResourceIds.living_place_input_title)
        binding.toolbar.setNavigationOnClickListener { confirmBeforeFinish() }
        binding.actionButton.setOnClickListener { post() }

        setupRecyclerView()
        load()
    }

    private fun confirmBeforeFinish() {
        RidgeDialog(this).apply {
            title(ResourceIds.living_place_exit_confirm_title)
            message(ResourceIds.living_place_exit_confirm_message)
            positiveButton(android.R.string.ok) { finish() }
            negativeButton(android.R.string.cancel)
            cancelable(true)
            show()
            showKeyboardIfInputExist()
        }
    }

    private fun setupRecyclerView() {
        binding.pagingRecyclerView.setEmptyTexts(
            ResourceIds.living_place_input_empty_title,
            ResourceIds.living_place_input_empty_message,
        )
        // The save button is enabled only while the adapter reports a non-null prefecture, so
        // clearing the selection disables saving again.
        adapter = LivingPlaceAdapter(object : LivingPlaceAdapter.Callback {
            override fun onClickLocationButton() {
                loadLastLocationWithPermissionCheck()
            }

            override fun onSelectedItemChanged(prefecture: Prefecture?) {
                binding.actionButton.isEnabled = prefecture != null
            }
        })
        binding.pagingRecyclerView.rawRecyclerViewAdapter = adapter
    }

    private fun load() {
        showProgress()
        // Any failure hides progress, shows the error in the list and closes the screen, because
        // nothing can be chosen without the country list.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            binding.pagingRecyclerView.handleFailure(throwable)
            finish()
        }) {
            val response = countryUseCase.loadCountries()
            hideProgress()
            // The tooltip flag and the open event are recorded only after the countries load
            // successfully.
            toolTipUseCase.setFlag("show_living_place")
            firebaseTracker.logEvent("x_residential_prefecture_input_open")
            binding.pagingRecyclerView.handleSuccess(response.countries, false)
            // Preselection runs after the countries have been handed to the list, so it never
            // starts while loading is still pending.
            loadPrefectureIfHasPermission()
        }
    }

    // Preselects the prefecture from the current location only when permission was already granted
    private fun loadPrefectureIfHasPermission() {
        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            loadLastLocationWithPermissionCheck()
        }
    }

    private fun post() {
        showProgress()
        // Unlike loading, a failed save only shows a toast and keeps the screen open, so the user
        // can press save again.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(this, throwable)
        }) {
            // The profile is fetched fresh and only the residential prefecture is replaced before
            // the update, so the other fields go back as they were loaded.
            val user = userUseCase.loadUser(userUseCase.getUserId())
            user.residentialPrefecture = adapter.selectedPrefecture
            userUseCase.updateProfile(user)
            hideProgress()
            firebaseTracker.logEvent("x_residential_prefecture_input_save")
            this@LivingPlaceInputActivity.showToastRes(ResourceIds.living_place_saved_message)
            finish()
        }
    }

    /**
     * Shared by the adapter's location button and the post-load preselection. If permission is
     * missing, it continues later in the launcher callback.
     */
    private fun loadLastLocationWithPermissionCheck() {
        if (PermissionHelper.arePermissionsGranted(this, PermissionHelper.locationPermissions)) {
            loadLastLocation()
        } else {
            permissionLauncher.launch(PermissionHelper.locationPermissions)
        }
    }

    /**
     * Lint's permission check is suppressed because every caller reaches this only after
     * PermissionHelper reports the location permissions as granted.
     */
    @SuppressLint("MissingPermission")
    private fun loadLastLocation() {
        showProgress()
        locationProviderClient.lastLocation.addOnSuccessListener { location ->
            location?.let {
                loadPrefectureFrom(it)
            } ?: run {
                hideProgress()
                this.showFormattedToast(ResourceIds.living_place_my_location_not_found_message, 0)
            }
        }.addOnFailureListener {
            hideProgress()
            this.showFormattedToast(ResourceIds.living_place_my_location_not_found_message, 0)
        }
    }

    private fun loadPrefectureFrom(location: Location) {
        // This hides the progress that loadLastLocation showed, on both success and failure, so
        // the indicator is always cleared.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(this, throwable)
        }) {
            val prefecture = countryUseCase.getPrefectureByLocation(location)
            hideProgress()
            adapter.select(prefecture)
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this screen, so callers start it without knowing the class
         * name.
         */
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, LivingPlaceInputActivity::class.java)
        }
    }
}
