/*
 * Holds the state of a multi-screen onboarding flow and moves it forward one screen at a time.
 * setMode must run first, either directly or through initFromIntent. It fixes the mode, picks the
 * first screen and seeds the nickname. The attribute setters and togglePrefecture collect answers
 * and keep canProceed and prefectureSelected up to date. next() reads the current screen, moves to
 * the following one and hands the collected answers to background workers and BrazeTracker.
 * Country data is fetched once on an IO thread and published through countries as a ResponseState.
 */
package jp.co.cymefen.viewmodel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.response.CountriesResponse
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.util.worker.UserAttributes1Worker
import jp.co.cymefen.util.worker.UserAttributes2Worker
import jp.co.cymefen.view.model.LoginFlowState
import jp.co.cymefen.view.model.ResponseState
import app.analytics.BrazeTracker
import app.config.RemoteConfig
import jp.co.cymefen.util.StringValidator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import jp.co.cymefen.util.PermissionHelper
import app.extension.getSerializableExtraCompat
import resources.R

/**
 * The Application is kept to read string resources and to enqueue workers, so next() and setMode
 * can run without an Activity.
 */
class OnboardingViewModel(
    app: Application,
    private val countryUseCase: CountryUseCase,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    enum class Mode {
        SIGN_UP,
        SIGN_IN,
        GUEST_SIGN_UP
    }

    enum class Screen {
        USER_ATTRIBUTES_1,
        USER_ATTRIBUTES_2,
        PERMISSION,
        PERMISSION_NOTIFICATION,
        HOWTO,
        HOME_HOME_TAB
    }

    private val application = app
    private val disposables = CompositeDisposable()
    /**
     * Stays unset until setMode runs, so calling isNotGuestSignUp before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mode: Mode
    private var nickname: String? = null
    private var attribute1: Boolean? = null
    private var attribute2: Boolean? = null
    private var attribute3: Boolean? = null
    private val selectedPrefectures = ArrayList<Prefecture>()
    /**
     * Computed once when the ViewModel is built, and true only on API 33 or higher when
     * POST_NOTIFICATIONS is not yet granted. If it is false, next() skips both permission screens
     * and goes from USER_ATTRIBUTES_2 straight to HOWTO.
     */
    private var needsNotificationPermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
        !PermissionHelper.isPermissionGranted(app, Manifest.permission.POST_NOTIFICATIONS)

    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> get() = _message

    /**
     * Stays null until setMode runs, and next() throws while it is null.
     */
    private val _screen = MutableLiveData<Screen?>(null)
    val screen: LiveData<Screen?> get() = _screen

    private val _canProceed = MutableLiveData<Boolean>(false)
    val canProceed: LiveData<Boolean> get() = _canProceed

    private val _prefectureSelected = MutableLiveData<Boolean>(false)
    val prefectureSelected: LiveData<Boolean> get() = _prefectureSelected

    private val _countries = MutableLiveData<ResponseState<CountriesResponse>>()
    val countries: LiveData<ResponseState<CountriesResponse>> get() = _countries

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun getNickname() = nickname
    fun isNotGuestSignUp() = mode != Mode.GUEST_SIGN_UP

    /**
     * Each attribute setter rechecks the whole form, so canProceed turns true only when the last
     * required answer arrives.
     */
    fun setAttribute1(value: Boolean) {
        attribute1 = value
        _canProceed.value = isFormComplete()
    }

    fun setAttribute2(value: Boolean) {
        attribute2 = value
        _canProceed.value = isFormComplete()
    }

    fun setAttribute3(value: Boolean) {
        attribute3 = value
        _canProceed.value = isFormComplete()
    }

    /**
     * Returns the live selection list, not a copy, and whether the toggle took effect. The
     * selection is capped at three. For example, with three selected, toggling a fourth returns
     * false and leaves the list unchanged. Toggling one of the three removes it and returns true.
     */
    fun togglePrefecture(prefecture: Prefecture): Pair<ArrayList<Prefecture>, Boolean> {
        // Remove if already selected
        var toggledOff = false
        // The loop keeps going after a match, so every entry with the same id is removed, not just
        // the first one.
        val iterator = selectedPrefectures.iterator()
        while (iterator.hasNext()) {
            if (prefecture.id == iterator.next().id) {
                iterator.remove()
                toggledOff = true
            }
        }

        return if (toggledOff) {
            _prefectureSelected.value = hasSelectedPrefectures()
            Pair(selectedPrefectures, true)
        } else if (selectedPrefectures.size < 3) {
            selectedPrefectures.add(prefecture)
            _prefectureSelected.value = hasSelectedPrefectures()
            Pair(selectedPrefectures, true)
        } else {
            _prefectureSelected.value = hasSelectedPrefectures()
            Pair(selectedPrefectures, false)
        }
    }

    fun loadCountries() {
        // Once any state has been published, including Failure, later calls return without
        // fetching again.
        if (_countries.value != null) return
        _countries.value = ResponseState.Loading
        // Registering the subscription means onCleared disposes it, so no result is posted after
        // the ViewModel is gone.
        disposables.add(
            rxSingle { countryUseCase.loadCountries() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    _countries.value = ResponseState.Success(it)
                }) {
                    _countries.value = ResponseState.Failure(it)
                }
        )
    }

    fun next() {
        // HOME_HOME_TAB and a null screen fall through to the exception, because the flow has no
        // step after them.
        when (_screen.value) {
            Screen.USER_ATTRIBUTES_1 -> {
                if (StringValidator.isNameAllowed(nickname, true)) {
                    _screen.value = Screen.USER_ATTRIBUTES_2
                    // Unset attributes are sent as false, so a user who never answered is recorded
                    // the same as one who answered no. Only the first two attributes are sent: the
                    // survey that the worker saves has two answers.
                    UserAttributes1Worker.enqueue(application, nickname, attribute1 ?: false, attribute2 ?: false)
                    BrazeTracker.getInstance(application).setUserAttributes(nickname, attribute1 ?: false, attribute2 ?: false)
                } else {
                    // On a rejected nickname the screen stays on USER_ATTRIBUTES_1 and only the
                    // message changes.
                    _message.value = application.getString(R.string.invalid_nickname)
                }
            }
            Screen.USER_ATTRIBUTES_2 -> {
                // For example, on API 33 with notifications not granted, this goes to PERMISSION,
                // then PERMISSION_NOTIFICATION, then HOWTO.
                _screen.value = if (needsNotificationPermission) Screen.PERMISSION else Screen.HOWTO
                // Prefecture ids are sent to the worker as strings in their selection order.
                UserAttributes2Worker.enqueue(application, ArrayList(selectedPrefectures.map { it.id.toString() }))
                BrazeTracker.getInstance(application).setActivityAreas(selectedPrefectures)
            }
            Screen.PERMISSION -> _screen.value = Screen.PERMISSION_NOTIFICATION
            Screen.PERMISSION_NOTIFICATION -> _screen.value = Screen.HOWTO
            Screen.HOWTO -> _screen.value = Screen.HOME_HOME_TAB
            else -> throw IllegalStateException("has no next screen")
        }
    }

    fun initFromIntent(intent: Intent) {
        // The cast throws if the "mode" extra is absent, so callers must always put a Mode there.
        setMode(intent.getSerializableExtraCompat<Mode>("mode") as Mode)
    }

    fun setMode(mode: Mode) {
        this.mode = mode
        _screen.value = when (mode) {
            Mode.SIGN_UP -> Screen.USER_ATTRIBUTES_1
            // Sign-in skips the questions and starts on the home tab, so next() from here throws.
            Mode.SIGN_IN -> Screen.HOME_HOME_TAB
            Mode.GUEST_SIGN_UP -> Screen.USER_ATTRIBUTES_1
        }
        // Only SIGN_UP gets a default nickname. Guest sign-up starts with null until setNickname
        // is called.
        nickname =
            if (mode == Mode.SIGN_UP) {
                application.getString(R.string.default_nickname)
            } else {
                null
            }
    }

    fun setNickname(nickname: String) {
        this.nickname = nickname
    }

    fun isRemoteConfigEnabled() = remoteConfig.isEnabled()

    private fun isFormComplete(): Boolean {
        // The check reads the remote flag on every call, so three answers are required while it is
        // enabled and two while it is not.
        return if (isRemoteConfigEnabled()) {
            attribute1 != null && attribute2 != null && attribute3 != null
        } else {
            attribute1 != null && attribute2 != null
        }
    }

    private fun hasSelectedPrefectures(): Boolean {
        return selectedPrefectures.isNotEmpty()
    }

    companion object {
        fun fromLoginFlowState(loginFlowState: LoginFlowState): Mode {
            // Branch order matters. An explicit false gives GUEST_SIGN_UP even when isSignIn is
            // true. A null value with both flags false reaches SIGN_UP.
            return when {
                loginFlowState.doneGuestSignInOrSignUp == false -> Mode.GUEST_SIGN_UP
                loginFlowState.doneGuestSignInOrSignUp == true || loginFlowState.isSignIn || loginFlowState.isGuestUpdate -> Mode.SIGN_IN
                else -> Mode.SIGN_UP
            }
        }
    }
}
