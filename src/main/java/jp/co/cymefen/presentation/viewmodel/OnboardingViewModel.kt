/*
 * Drives an onboarding sequence of screens through screenLiveData, starting from the Mode given to
 * startInitScreen and moving one step per proceedNextScreen call. User answers (nickname, two
 * yes/no attributes, up to three prefectures) are held in fields, and the buttons for the
 * attribute steps are enabled through LiveData once enough has been chosen. When an attribute
 * screen is left, its collected values are handed to a worker and to another call. startInitScreen
 * must run before canEditNickname or proceedNextScreen. A countries response is loaded at most
 * once into its own LiveData, and the subscription is disposed in onCleared.
 */
package jp.co.cymefen.presentation.viewmodel

import N5.N_2

import W5.e0_2
import W5.g0_2

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import d6.v_2

import io.reactivex.disposables.CompositeDisposable

import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.response.CountriesResponse
import jp.co.cymefen.domain.usecase.m
import jp.co.cymefen.presentation.model.LoginFlowState
import jp.co.cymefen.presentation.model.ResponseState
import jp.co.cymefen.util.worker.UserAttributes1Worker
import jp.co.cymefen.util.worker.UserAttributes2Worker

import n6.p_2

import o5.b_2

class OnboardingViewModel(private val app: Application, private val countryUseCase: m) : ViewModel() {

    /**
     * Steps in the order proceedNextScreen walks them; HOME_HOME_TAB is the end, and calling
     * proceedNextScreen there throws.
     */
    enum class Screen {
        USER_ATTRIBUTES_1,
        USER_ATTRIBUTES_2,
        PERMISSION,
        PERMISSION_NOTIFICATION,
        HOWTO,
        HOME_HOME_TAB
    }

    enum class Mode {
        SIGN_UP, // 通常のサインアップ
        SIGN_IN, // SignIn or ゲストサインアップで本会員の登録を選択
        GUEST_SIGN_UP // ゲストサインアップ
    }

    companion object {
        /**
         * A non-null doneGuestSignInOrSignUp decides before isSignIn and isGuestUpdate are looked
         * at. For example, false gives GUEST_SIGN_UP even if isSignIn is true; null with
         * isGuestUpdate true gives SIGN_IN; null with both flags false gives SIGN_UP.
         */
        fun getModeFromLoginFlowState(loginFlowState: LoginFlowState): Mode {
            if (loginFlowState.doneGuestSignInOrSignUp == false) {
                return Mode.GUEST_SIGN_UP
            }
            if (loginFlowState.doneGuestSignInOrSignUp == true) {
                return Mode.SIGN_IN
            }
            if (loginFlowState.isSignIn || loginFlowState.isGuestUpdate) {
                return Mode.SIGN_IN
            }
            return Mode.SIGN_UP
        }
    }

    /**
     * Set only by startInitScreen; reading it earlier, as canEditNickname does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mode: Mode

    /**
     * Null means not yet answered; the first attributes button stays disabled until both this and
     * hasPlanedMountain are set.
     */
    private var hasTrekkingExperience: Boolean? = null

    private var hasPlanedMountain: Boolean? = null

    private val disposables = CompositeDisposable()

    private val _userNameErrorLiveData = MutableLiveData<String>()
    val userNameErrorLiveData: LiveData<String> = _userNameErrorLiveData

    private val _screenLiveData = MutableLiveData<Screen?>(null)
    val screenLiveData: LiveData<Screen?> = _screenLiveData

    /**
     * Selected prefectures, matched by id and capped at three by checkPrefecture; the list is
     * public and mutable, so changes made from outside skip the cap and the button update.
     */
    val checkedPrefectures = ArrayList<Prefecture>()

    private val _isEnableButtonOfUserAttributes1LiveData = MutableLiveData(false)
    val isEnableButtonOfUserAttributes1LiveData: LiveData<Boolean> = _isEnableButtonOfUserAttributes1LiveData

    private val _isEnableButtonOfUserAttributes2LiveData = MutableLiveData(false)
    val isEnableButtonOfUserAttributes2LiveData: LiveData<Boolean> = _isEnableButtonOfUserAttributes2LiveData

    private val _countriesResponseLiveData = MutableLiveData<ResponseState<CountriesResponse>?>()
    val countriesResponseLiveData: LiveData<ResponseState<CountriesResponse>?> = _countriesResponseLiveData

    var nickname: String? = null
        private set

    // Evaluated once when the view model is created
    var needsNotificationPermission: Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !g0_2.a.f(app, Manifest.permission.POST_NOTIFICATIONS)

    fun startInitScreen(intent: Intent) {
        // The "mode" extra is cast to Mode; a missing value or one of another type makes the cast
        // throw.
        startInitScreen(v_2.e(intent, "mode") as Mode)
    }

    fun startInitScreen(mode: Mode) {
        this.mode = mode
        // SIGN_IN skips every attribute step and goes straight to HOME_HOME_TAB.
        _screenLiveData.value = when (mode) {
            Mode.SIGN_UP -> Screen.USER_ATTRIBUTES_1
            Mode.SIGN_IN -> Screen.HOME_HOME_TAB
            Mode.GUEST_SIGN_UP -> Screen.USER_ATTRIBUTES_1
        }
        // Only SIGN_UP starts with a preset nickname from a string resource; the other modes start
        // with null.
        nickname = if (mode == Mode.SIGN_UP) app.getString(N_2.Nn) else null
    }

    private val isEnableButtonOfUserAtributes1: Boolean
        get() = hasTrekkingExperience != null && hasPlanedMountain != null

    private val isEnableButtonOfUserAtributes2: Boolean
        get() = !checkedPrefectures.isEmpty()

    fun canEditNickname() = mode != Mode.GUEST_SIGN_UP

    fun checkPlanedMountain(hasPlanedMountain: Boolean) {
        this.hasPlanedMountain = hasPlanedMountain
        _isEnableButtonOfUserAttributes1LiveData.value = isEnableButtonOfUserAtributes1
    }

    /**
     * Toggles a prefecture by id. If it is already selected it is removed and the flag is true;
     * otherwise it is added only while fewer than three are selected. For example, with three
     * selected a new one gets false and the list stays unchanged. The live list is returned, not a
     * copy.
     */
    fun checkPrefecture(prefecture: Prefecture): p_2<ArrayList<Prefecture>, Boolean> {
        var exists = false
        if (checkedPrefectures.removeAll { it.id == prefecture.id }) {
            exists = true
        }
        if (exists) {
            _isEnableButtonOfUserAttributes2LiveData.value = isEnableButtonOfUserAtributes2
            return p_2(checkedPrefectures, true)
        }
        val success = when {
            checkedPrefectures.size < 3 -> checkedPrefectures.add(prefecture)
            else -> false
        }
        _isEnableButtonOfUserAttributes2LiveData.value = isEnableButtonOfUserAtributes2
        return p_2(checkedPrefectures, success)
    }

    fun checkTrekkingExperience(hasTrekkingExperience: Boolean) {
        this.hasTrekkingExperience = hasTrekkingExperience
        _isEnableButtonOfUserAttributes1LiveData.value = isEnableButtonOfUserAtributes1
    }

    fun fetchCountriesResponse() {
        // Any non-null state, including Loading or Failure, stops a new request, so this method
        // does not retry a failed fetch.
        if (_countriesResponseLiveData.value != null) {
            return
        }
        _countriesResponseLiveData.value = ResponseState.Loading
        val subscribe = countryUseCase.b().m0(K5.a_2.c())
            .X(b_2.e())
            .j0({ _countriesResponseLiveData.value = ResponseState.Success(it) }, { _countriesResponseLiveData.value = ResponseState.Failure(it) })
        disposables.add(subscribe)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Works out the next screen from the current one, sets it, then records the answers from the
     * screen just left. On USER_ATTRIBUTES_1, when the e0_2.a.c check on nickname fails, it posts
     * an error and returns before the screen changes or anything is saved.
     */
    fun proceedNextScreen() {
        val value = _screenLiveData.value
        _screenLiveData.value = when (value) {
            Screen.USER_ATTRIBUTES_1 -> {
                if (e0_2.a.c(nickname, true)) {
                    Screen.USER_ATTRIBUTES_2
                }
                else {
                    _userNameErrorLiveData.value = app.getString(N_2.Q8)
                    return
                }
            }
            Screen.USER_ATTRIBUTES_2 -> {
                // The two permission screens appear only when the flag computed at creation is
                // true.
                if (needsNotificationPermission) {
                    Screen.PERMISSION
                }
                else {
                    Screen.HOWTO
                }
            }
            Screen.PERMISSION -> Screen.PERMISSION_NOTIFICATION
            Screen.PERMISSION_NOTIFICATION -> Screen.HOWTO
            Screen.HOWTO -> Screen.HOME_HOME_TAB
            else -> {
                // Reached for HOME_HOME_TAB, or for a null screen before startInitScreen has run.
                throw IllegalStateException("has no next screen")
            }
        }
        // Matches on the old screen value, so each step's answers are saved once, right after that
        // step is left; unanswered attributes are sent as false.
        when (value) {
            Screen.USER_ATTRIBUTES_1 -> {
                UserAttributes1Worker.h.b(app, nickname, hasTrekkingExperience ?: false, hasPlanedMountain ?: false)
                e6.a_2.d.a(app).r(nickname, hasTrekkingExperience ?: false, hasPlanedMountain ?: false)
            }
            Screen.USER_ATTRIBUTES_2 -> {
                UserAttributes2Worker.h.b(app, checkedPrefectures)
                e6.a_2.d.a(app).s(checkedPrefectures)
            }
            else -> {
            }
        }
    }

    /**
     * No check is made here; proceedNextScreen checks the nickname when USER_ATTRIBUTES_1 is left.
     */
    fun updateNickname(nickname: String) {
        this.nickname = nickname
    }
}
