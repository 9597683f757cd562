/*
 * Drives the sign-up and sign-in flow as a step machine. setMode or setModeFromIntent must run
 * first to pick the entry step and set the mode. After that, each goNext call advances one screen
 * and records the answers collected so far through workers and the tracker. Nickname, the validity
 * flags and up to three prefectures are kept here. LiveData reports the step, error text, whether
 * both flags are set, whether any prefecture is chosen, and a country list loaded at most once.
 */
package app.viewmodel

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.BrazeTracker
import app.extension.requireSerializableExtra
import app.res.R
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.response.CountriesResponse
import jp.co.cymefen.domain.usecase.CountryUseCase
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.util.StringValidator
import jp.co.cymefen.util.worker.UserAttributes1Worker
import jp.co.cymefen.util.worker.UserAttributes2Worker
import jp.co.cymefen.view.model.LoginFlowState
import jp.co.cymefen.view.model.ResponseState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val app: Application,
    private val countryUseCase: CountryUseCase,
) : ViewModel() {
    enum class LoginMode {
        SIGN_UP,
        SIGN_IN,
        GUEST_SIGN_UP
    }

    enum class SignUpStep {
        USER_ATTRIBUTES_1,
        USER_ATTRIBUTES_2,
        PERMISSION,
        PERMISSION_NOTIFICATION,
        HOWTO,
        HOME_HOME_TAB
    }

    /**
     * Set only by setMode; reading it through isNotGuestSignUp before that throws, since it is
     * lateinit.
     */
    private lateinit var mode: LoginMode
    private var isEmailValid: Boolean? = null
    private var isPasswordValid: Boolean? = null
    private var nickname: String? = null
    val selectedPrefectures: ArrayList<Prefecture> = arrayListOf()

    // LiveData
    private val _errorMessage = MutableLiveData<String>()
    val errorMessageObservable: LiveData<String> = _errorMessage

    private val _step = MutableLiveData<SignUpStep?>(null)
    val stepObservable: LiveData<SignUpStep?> = _step

    private val _canProceed = MutableLiveData<Boolean>(false)
    val canProceedObservable: LiveData<Boolean> = _canProceed

    private val _prefectureSelection = MutableLiveData<Boolean>(false) // 県選択されたか
    val prefectureSelectionObservable: LiveData<Boolean> = _prefectureSelection

    private val _countries = MutableLiveData<ResponseState<CountriesResponse>>()
    val countriesObservable: LiveData<ResponseState<CountriesResponse>> = _countries

    // 通知パーミッションが必要かを一度評価して保持する
    private val needsNotificationPermission: Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !PermissionHelper
                .isPermissionGranted(app, Manifest.permission.POST_NOTIFICATIONS)

    private fun hasSelectedPrefectures() = selectedPrefectures.isNotEmpty()

    /**
     * Checks only that both setters have been called at least once, not their values, so
     * canProceed becomes true after setEmailValid(false) and setPasswordValid(false).
     */
    private fun areFlagsSet() = isEmailValid != null && isPasswordValid != null

    /**
     * Each call moves exactly one step: USER_ATTRIBUTES_1 to USER_ATTRIBUTES_2, then PERMISSION or
     * HOWTO, PERMISSION to PERMISSION_NOTIFICATION to HOWTO, and HOWTO to HOME_HOME_TAB. Calling
     * it at HOME_HOME_TAB, or before setMode while the step is still null, throws.
     */
    fun goNext() {
        when (_step.value) {
            SignUpStep.USER_ATTRIBUTES_1 -> {
                // An invalid nickname keeps the step unchanged and only posts the error string, so
                // nothing is enqueued or tracked.
                if (StringValidator.isNameAllowed(nickname, true)) {
                    _step.value = SignUpStep.USER_ATTRIBUTES_2
                    UserAttributes1Worker.enqueue(app, nickname, isEmailValid ?: false, isPasswordValid ?: false)
                    BrazeTracker.getInstance(app).setUserAttributes(nickname, isEmailValid ?: false, isPasswordValid ?: false)
                } else {
                    app.getString(R.string.nickname_invalid).also {
                        _errorMessage.value = it
                    }
                }
            }
            SignUpStep.USER_ATTRIBUTES_2 -> {
                // needsNotificationPermission was fixed when this instance was built, so a
                // permission granted while it lives does not change this branch.
                _step.value =
                    if (needsNotificationPermission) {
                        // 通知権限が未付与: パーミッションリクエストフローを経る
                        SignUpStep.PERMISSION
                    } else {
                        // 通知権限付与済み、または対象外 (API < 33): HOWTO へ直接遷移
                        SignUpStep.HOWTO
                    }
                // Ids are converted with toString into a fresh ArrayList, so the worker gets a
                // copy rather than the live selection.
                UserAttributes2Worker.enqueue(app, ArrayList(selectedPrefectures.map { it.id.toString() }))
                BrazeTracker.getInstance(app).setActivityAreas(selectedPrefectures)
            }
            SignUpStep.PERMISSION -> {
                _step.value = SignUpStep.PERMISSION_NOTIFICATION
            }
            SignUpStep.PERMISSION_NOTIFICATION -> {
                _step.value = SignUpStep.HOWTO
            }
            SignUpStep.HOWTO -> {
                _step.value = SignUpStep.HOME_HOME_TAB
            }
            else -> {
                throw IllegalStateException("has no next screen")
            }
        }
    }

    fun setModeFromIntent(intent: Intent) {
        setMode(intent.requireSerializableExtra<LoginMode>("mode"))
    }

    fun setMode(mode: LoginMode) {
        this.mode = mode
        _step.value =
            when (mode) {
                LoginMode.SIGN_UP -> SignUpStep.USER_ATTRIBUTES_1
                LoginMode.SIGN_IN -> SignUpStep.HOME_HOME_TAB
                LoginMode.GUEST_SIGN_UP -> SignUpStep.USER_ATTRIBUTES_1
            }
        // Only SIGN_UP gets the default nickname; guest sign-up starts with null, which goNext
        // then passes to the name check.
        nickname = if (mode == LoginMode.SIGN_UP) app.getString(R.string.default_nickname) else null
    }

    fun setNickname(nickname: String) {
        this.nickname = nickname
    }

    fun getNickname(): String? = nickname

    fun isNotGuestSignUp(): Boolean {
        return mode != LoginMode.GUEST_SIGN_UP
    }

    fun setPasswordValid(isPasswordValid: Boolean) {
        this.isPasswordValid = isPasswordValid
        _canProceed.value = areFlagsSet()
    }

    /**
     * 選択された県のリストと、処理結果を返す。
     */
    fun togglePrefecture(prefecture: Prefecture): Pair<ArrayList<Prefecture>, Boolean> {
        // 選択されている場合、選択解除
        var removed = false
        // Removes every entry with the same id, not just the first, and walks with the iterator so
        // that removal during the walk is allowed.
        selectedPrefectures.iterator().apply {
            while (hasNext()) {
                if (prefecture.id == next().id) {
                    remove()
                    removed = true
                }
            }
        }
        // The second value tells whether the list changed: true after a removal, true after an
        // addition, and false when the cap blocked the addition.
        return if (removed) {
            _prefectureSelection.value = hasSelectedPrefectures()
            Pair(selectedPrefectures, true)
        } else {
            // 選択されていない場合
            var added = false
            // Caps the selection at three. With ids 1, 2 and 3 chosen, toggling 4 leaves the list
            // unchanged and returns false, while toggling 2 removes it.
            if (selectedPrefectures.size < 3) {
                // 3個未満なので選択できる
                selectedPrefectures.add(prefecture)
                added = true
            }
            _prefectureSelection.value = hasSelectedPrefectures()
            Pair(selectedPrefectures, added)
        }
    }

    fun setEmailValid(isEmailValid: Boolean) {
        this.isEmailValid = isEmailValid
        _canProceed.value = areFlagsSet()
    }

    fun loadCountries() {
        // Any prior state, including Loading and Failure, blocks a new request, so this method
        // does not retry a failed load.
        if (_countries.value != null) return

        _countries.value = ResponseState.Loading

        val errorHandler =
            CoroutineExceptionHandler { _, exception ->
                _countries.value = ResponseState.Failure(exception)
            }

        viewModelScope.launch(errorHandler) {
            val result = countryUseCase.loadCountries()
            _countries.value = ResponseState.Success(result)
        }
    }

    companion object {
        /**
         * SIGN_UP is reached only when doneGuestSignInOrSignUp is neither false nor true and both
         * other flags are false. false is checked first, so it gives GUEST_SIGN_UP even when
         * isSignIn is true.
         */
        fun fromLoginFlowState(loginFlowState: LoginFlowState): LoginMode =
            if (loginFlowState.doneGuestSignInOrSignUp == false) {
                LoginMode.GUEST_SIGN_UP
            } else if (loginFlowState.doneGuestSignInOrSignUp == true || loginFlowState.isSignIn || loginFlowState.isGuestUpdate) {
                LoginMode.SIGN_IN
            } else {
                LoginMode.SIGN_UP
            }
    }
}
