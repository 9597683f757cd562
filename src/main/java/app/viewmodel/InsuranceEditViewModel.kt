/*
 * Drives an insurance edit screen: load fetches the user's saved insurance product, rescue support
 * and latest outdoor contract, fills a UiState kept in SavedStateHandle, and sends the free-text
 * values once as an event. The setter methods then copy UiState, pairing each value with its
 * display text and accent flag. The screen keeps the four free-text fields itself and passes them
 * to onBackPressed and saveInsurance. onBackPressed compares them against the originals held in
 * private fields. saveInsurance posts or deletes each part through InsuranceUseCase, refetches,
 * and ends with a bus event, a toast and Finish. Failures reach the events LiveData through the
 * two nested exception handlers.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bus.EventBus
import event.InsuranceUpdateEvent
import app.res.R
import java.io.Serializable
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.UserRescueSupport
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import jp.co.cymefen.util.DateTextFormatter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * savedStateHandle supplies the persisted "ui_state" entry and the "disable_banner" flag; the
 * three collaborators are used only in the methods below.
 */
class InsuranceEditViewModel(
    savedStateHandle: SavedStateHandle,
    private val insuranceUseCase: InsuranceUseCase,
    private val resourceRepository: ResourceRepository,
    private val brazeRepository: BrazeRepository
) : ViewModel() {

    /**
     * One-shot commands for the screen, delivered through events; unlike UiState they are not
     * written to SavedStateHandle.
     */
    sealed class InsuranceEditEvent {
        /**
         * Carries the four text-field values, which are not in UiState; load sends it only on the
         * first, non-restored load.
         */
        data class UpdateEditTexts(
            val otherInsuranceName: String,
            val insuranceNotes: String,
            val otherServiceName: String,
            val rescueServiceNotes: String
        ) : InsuranceEditEvent()
        data class ShowToast(val message: String) : InsuranceEditEvent()
        data class ShowErrorToast(val throwable: Throwable?) : InsuranceEditEvent()
        data object ShowProgress : InsuranceEditEvent()
        data object DismissProgress : InsuranceEditEvent()
        data object Quit : InsuranceEditEvent()
        data object ShowBackConfirm : InsuranceEditEvent()
        /**
         * Both values come from the refetch after a save and either may be null.
         */
        data class Finish(
            val outdoorInsuranceContract: OutdoorInsuranceContract?,
            val userPopularInsuranceProduct: UserPopularInsuranceProduct?
        ) : InsuranceEditEvent()
    }

    /**
     * Serializable so SavedStateHandle can store it; isInsuranceContracted stays null until load
     * sets it from whether an original product exists.
     */
    data class UiState(
        val isLoaded: Boolean = false,
        val isInsuranceContracted: Boolean? = null,
        val selectedInsuranceProduct: PopularInsuranceProduct? = null,
        val insuranceName: String = "",
        val useAccentColorForInsuranceName: Boolean = false,
        val insuranceStartDateEpochSecond: Long? = null,
        val insuranceStartDateText: String = "",
        val useAccentColorForInsuranceStartDateText: Boolean = false,
        val insuranceEndDateEpochSecond: Long? = null,
        val insuranceEndDateText: String = "",
        val useAccentColorForInsuranceEndDateText: Boolean = false,
        val selectedRescueSupportProducts: List<RescueSupportProduct>? = null,
        val rescueSupportProductsName: String = "",
        val useAccentColorForRescueSupportProductsName: Boolean = false,
        val shouldShowConfirmInsuranceHistoryButton: Boolean = false,
        val disableBanner: Boolean = false
    ) : Serializable {
        /**
         * Blocks saveInsurance; a null isInsuranceContracted counts as not contracted, so it gives
         * false.
         */
        val isContractedWithoutProduct: Boolean
            get() = isInsuranceContracted == true && selectedInsuranceProduct == null

        /**
         * False both when the contract state is still unknown (null) and when the banner is
         * disabled.
         */
        val isNotContracted: Boolean
            get() = isInsuranceContracted == false && !disableBanner
    }

    /**
     * getLiveData returns the stored "ui_state" when present; otherwise it returns this default,
     * with disableBanner read from the "disable_banner" argument or false.
     */
    private val mutableUiState = savedStateHandle.getLiveData("ui_state", UiState(
        disableBanner = savedStateHandle["disable_banner"] ?: false
    ))
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvents = MutableLiveData<InsuranceEditEvent>()
    val events: LiveData<InsuranceEditEvent> = mutableEvents

    /**
     * The server copies used as the baseline in hasUnsavedChanges; only fetchOriginals writes
     * these two fields.
     */
    private var userPopularInsuranceProduct: UserPopularInsuranceProduct? = null
    private var userRescueSupport: UserRescueSupport? = null
    // False only in a new instance, so a restored one refetches the originals and a retained one does not.
    private var hasOriginals = false
    /**
     * Kept so a new save cancels the one in flight and cancelSave can stop it.
     */
    private var saveJob: Job? = null

    /**
     * Rebuilds candidate objects from UiState plus the passed texts and lets the use case compare
     * them with the originals.
     */
    private fun hasUnsavedChanges(
        otherInsuranceName: String,
        insuranceNotes: String,
        otherServiceName: String,
        rescueServiceNotes: String
    ): Boolean {
        // The toggle check comes first: an original product that is null while
        // isInsuranceContracted is true counts as changed, and a null toggle counts as false.
        // Missing dates become "" after formatting, so they compare as empty strings.
        val hasPopularProductChanged = (userPopularInsuranceProduct != null) != (uiState.value?.isInsuranceContracted ?: false) ||
                insuranceUseCase.hasPopularProductChanged(
                    userPopularInsuranceProduct = userPopularInsuranceProduct,
                    userPopularInsuranceProduct2 = UserPopularInsuranceProduct(
                        popularInsuranceProduct = uiState.value?.selectedInsuranceProduct,
                        otherName = otherInsuranceName,
                        startDate = uiState.value?.insuranceStartDateEpochSecond?.let { DateTextFormatter.formatDate(it) } ?: "",
                        endDate = uiState.value?.insuranceEndDateEpochSecond?.let { DateTextFormatter.formatDate(it) } ?: "",
                        notes = insuranceNotes
                    )
                )
        // Runs whatever the contracted toggle is, so rescue support edits alone also count as
        // changes.
        val hasRescueSupportChanged = insuranceUseCase.hasRescueSupportChanged(
            userRescueSupport = userRescueSupport,
            userRescueSupport2 = UserRescueSupport(
                rescueSupportProducts = uiState.value?.selectedRescueSupportProducts,
                otherName = otherServiceName,
                notes = rescueServiceNotes
            )
        )
        return hasPopularProductChanged || hasRescueSupportChanged
    }

    fun onBackPressed(
        otherInsuranceName: String,
        insuranceNotes: String,
        otherServiceName: String,
        rescueServiceNotes: String
    ) {
        val hasChanges = hasUnsavedChanges(
            otherInsuranceName = otherInsuranceName,
            insuranceNotes = insuranceNotes,
            otherServiceName = otherServiceName,
            rescueServiceNotes = rescueServiceNotes
        )
        // ShowBackConfirm lets the screen ask before leaving; Quit leaves at once.
        mutableEvents.value = if (hasChanges) {
            InsuranceEditEvent.ShowBackConfirm
        } else {
            InsuranceEditEvent.Quit
        }
    }

    fun saveInsurance(
        otherInsuranceName: String,
        insuranceNotes: String,
        otherServiceName: String,
        rescueServiceNotes: String
    ) {
        // Validation fails before ShowProgress, so no progress has to be dismissed on this path.
        if (uiState.value?.isContractedWithoutProduct == true) {
            mutableEvents.value = InsuranceEditEvent.ShowToast(
                message = resourceRepository.getString(R.string.product_field_required)
            )
            return
        }
        mutableEvents.value = InsuranceEditEvent.ShowProgress
        // A cancelled coroutine's CancellationException is not passed to a
        // CoroutineExceptionHandler, so the replaced job shows no error toast.
        saveJob?.cancel()
        // Any failing use-case call stops the remaining steps, and SaveExceptionHandler turns it
        // into an error toast plus DismissProgress.
        saveJob = viewModelScope.launch(SaveExceptionHandler(this)) {
            // Both false and null delete the stored product.
            if (uiState.value?.isInsuranceContracted != true) {
                insuranceUseCase.deleteUserPopularInsuranceProduct()
            } else {
                // The early check guards this, but UiState can change before the coroutine runs;
                // then progress is dismissed and the rescue support step is skipped too.
                val product = uiState.value?.selectedInsuranceProduct ?: run {
                    mutableEvents.value = InsuranceEditEvent.DismissProgress
                    return@launch
                }
                // For the "other" product the typed name is sent, otherwise the product's own
                // name; e.g. isOther true with text "X" sends "X".
                insuranceUseCase.postUserPopularInsuranceProduct(
                    popularInsuranceProductId = product.id,
                    otherName = if (product.isOther) otherInsuranceName else product.name,
                    startDate = uiState.value?.insuranceStartDateEpochSecond?.let { DateTextFormatter.formatDate(it) } ?: "",
                    endDate = uiState.value?.insuranceEndDateEpochSecond?.let { DateTextFormatter.formatDate(it) } ?: "",
                    notes = insuranceNotes
                )
            }
            // Null and an empty list both delete the rescue support; otherwise the selected list
            // is posted with its texts.
            if (!uiState.value?.selectedRescueSupportProducts.isNullOrEmpty()) {
                insuranceUseCase.postUserRescueSupport(
                    products = uiState.value?.selectedRescueSupportProducts ?: emptyList(),
                    otherName = otherServiceName,
                    notes = rescueServiceNotes
                )
            } else {
                insuranceUseCase.deleteUserRescueSupport()
            }
            // Both fetches start only after the writes finish and run concurrently; a failure in
            // either fails the launch and goes to the handler.
            val newOutdoorInsuranceContractDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val newUserPopularInsuranceProductDeferred = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }
            val newOutdoorInsuranceContract = newOutdoorInsuranceContractDeferred.await()
            val newUserPopularInsuranceProduct = newUserPopularInsuranceProductDeferred.await()
            // Posted after the refetch, so other listeners react to saved data.
            EventBus.bus().post(InsuranceUpdateEvent)
            // The toast is set before Finish.
            mutableEvents.value = InsuranceEditEvent.ShowToast(
                message = resourceRepository.getString(R.string.insurance_setting_complete_toast)
            )
            mutableEvents.value = InsuranceEditEvent.Finish(
                outdoorInsuranceContract = newOutdoorInsuranceContract,
                userPopularInsuranceProduct = newUserPopularInsuranceProduct
            )
        }
    }

    /**
     * Only the flag changes; the selected product and dates stay, so toggling back restores them.
     */
    fun setInsuranceContracted(insuranceContracted: Boolean) {
        mutableUiState.value = mutableUiState.value?.copy(
            isInsuranceContracted = insuranceContracted
        )
    }

    /**
     * A null date shows the "none" string without accent colour.
     */
    fun setInsuranceEndDate(endDate: Long?) {
        mutableUiState.value = mutableUiState.value?.copy(
            insuranceEndDateEpochSecond = endDate,
            insuranceEndDateText = endDate?.let { DateTextFormatter.formatDate(it) } ?: resourceRepository.getString(R.string.none),
            useAccentColorForInsuranceEndDateText = endDate != null
        )
    }

    /**
     * A null start counts as 0, so any non-negative end date is kept; with start 1000 an end of
     * 900 is cleared, but an equal end of 1000 stays. A null start shows the "blank" string.
     */
    fun setInsuranceStartDate(startDate: Long?) {
        // The end date is cleared when it lies before the new start date
        val endDate = uiState.value?.insuranceEndDateEpochSecond?.takeIf { (startDate ?: 0L) <= it }
        mutableUiState.value = mutableUiState.value?.copy(
            insuranceStartDateEpochSecond = startDate,
            insuranceStartDateText = startDate?.let { DateTextFormatter.formatDate(it) }
                ?: resourceRepository.getString(R.string.blank),
            useAccentColorForInsuranceStartDateText = startDate != null,
            insuranceEndDateEpochSecond = endDate,
            insuranceEndDateText = endDate?.let { DateTextFormatter.formatDate(it) }
                ?: resourceRepository.getString(R.string.none),
            useAccentColorForInsuranceEndDateText = endDate != null
        )
    }

    /**
     * The display text comes from the use case; accent colour applies only to a non-empty list.
     */
    fun setRescueSupportProducts(rescueSupportProducts: List<RescueSupportProduct>?) {
        mutableUiState.value = mutableUiState.value?.copy(
            selectedRescueSupportProducts = rescueSupportProducts,
            rescueSupportProductsName = insuranceUseCase.buildRescueSupportProductsText(resourceRepository, rescueSupportProducts),
            useAccentColorForRescueSupportProductsName = !rescueSupportProducts.isNullOrEmpty()
        )
    }

    fun setSelectedInsuranceProduct(product: PopularInsuranceProduct?) {
        // Compares only ids, so the same id (or null to null) returns early even if other fields
        // differ; the contracted flag is never changed here.
        if (uiState.value?.selectedInsuranceProduct?.id == product?.id) {
            return
        }
        mutableUiState.value = mutableUiState.value?.copy(
            selectedInsuranceProduct = product,
            insuranceName = product?.name ?: resourceRepository.getString(R.string.not_registered),
            useAccentColorForInsuranceName = product != null
        )
    }

    // Fetches the two originals side by side.
    private suspend fun fetchOriginals() = coroutineScope {
        // Inside coroutineScope, a failure in either fetch cancels the other and rethrows to the
        // caller.
        val userPopularInsuranceProductDeferred = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }
        val userRescueSupportDeferred = async { insuranceUseCase.getUserRescueSupport() }
        // The fields are assigned only after both results arrive, so a failure leaves the earlier
        // values in place.
        userPopularInsuranceProduct = userPopularInsuranceProductDeferred.await()
        userRescueSupport = userRescueSupportDeferred.await()
    }

    /**
     * On a fresh load it fetches everything, builds the whole UiState from the originals, and then
     * sends the edit texts.
     */
    fun load() {
        // UiState lives in SavedStateHandle, so after process recreation isLoaded is already true
        // and only the originals compared by hasUnsavedChanges are refetched; the four edit texts
        // are not part of that state and are only sent once here.
        if (mutableUiState.value?.isLoaded == true) {
            // Guards against repeated load calls on the same instance once the originals are
            // already requested.
            if (hasOriginals) return
            hasOriginals = true
            viewModelScope.launch(LoadExceptionHandler(this)) { fetchOriginals() }
            return
        }
        hasOriginals = true
        viewModelScope.launch(LoadExceptionHandler(this)) {
            // The contract fetch runs alongside fetchOriginals; any failure goes to
            // LoadExceptionHandler, which shows an error and quits.
            val newOutdoorInsuranceContractDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            fetchOriginals()
            val newOutdoorInsuranceContract = newOutdoorInsuranceContractDeferred.await()
            // The banner refresh is requested after the fetches succeed and before the state
            // update.
            brazeRepository.requestBannersRefresh()
            // Stored dates are parsed to epoch seconds for comparison and saving, and turned into
            // localized text for display; the history button shows only when a latest contract
            // exists.
            mutableUiState.value = mutableUiState.value?.copy(
                isLoaded = true,
                isInsuranceContracted = userPopularInsuranceProduct != null,
                selectedInsuranceProduct = userPopularInsuranceProduct?.popularInsuranceProduct,
                insuranceName = userPopularInsuranceProduct?.popularInsuranceProduct?.name ?: resourceRepository.getString(R.string.not_registered),
                useAccentColorForInsuranceName = userPopularInsuranceProduct != null,
                insuranceStartDateEpochSecond = userPopularInsuranceProduct?.startDate?.let { DateTextFormatter.parseEpochSecond(it) },
                insuranceStartDateText = userPopularInsuranceProduct?.startDate?.let { DateTextFormatter.toLocalizedDate(it) } ?: resourceRepository.getString(R.string.blank),
                useAccentColorForInsuranceStartDateText = userPopularInsuranceProduct?.startDate != null,
                insuranceEndDateEpochSecond = userPopularInsuranceProduct?.endDate?.let { DateTextFormatter.parseEpochSecond(it) },
                insuranceEndDateText = userPopularInsuranceProduct?.endDate?.let { DateTextFormatter.toLocalizedDate(it) } ?: resourceRepository.getString(R.string.none),
                useAccentColorForInsuranceEndDateText = userPopularInsuranceProduct?.endDate != null,
                selectedRescueSupportProducts = userRescueSupport?.rescueSupportProducts,
                rescueSupportProductsName = insuranceUseCase.buildRescueSupportProductsText(resourceRepository, userRescueSupport?.rescueSupportProducts),
                useAccentColorForRescueSupportProductsName = userRescueSupport != null,
                shouldShowConfirmInsuranceHistoryButton = newOutdoorInsuranceContract != null
            )
            // The other-insurance name is filled only when the original product is the "other"
            // one; otherwise the field starts empty.
            val editText = InsuranceEditEvent.UpdateEditTexts(
                otherInsuranceName = if (userPopularInsuranceProduct?.popularInsuranceProduct?.isOther == true) userPopularInsuranceProduct?.otherName ?: "" else "",
                insuranceNotes = userPopularInsuranceProduct?.notes ?: "",
                otherServiceName = userRescueSupport?.otherName ?: "",
                rescueServiceNotes = userRescueSupport?.notes ?: ""
            )
            // Sent after the UiState update, so the texts arrive once the screen is already filled
            // in.
            mutableEvents.value = editText
        }
    }

    fun cancelSave() {
        // Cancellation does not reach SaveExceptionHandler, so no DismissProgress is emitted here.
        saveJob?.cancel()
    }

    /**
     * A failed load shows the error and then leaves the screen; the nested class reaches the
     * private mutableEvents through the held view model.
     */
    private class LoadExceptionHandler(private val viewModel: InsuranceEditViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.mutableEvents.value = InsuranceEditEvent.ShowErrorToast(exception)
            viewModel.mutableEvents.value = InsuranceEditEvent.Quit
        }
    }

    /**
     * Unlike load, a failed save keeps the screen open and only dismisses progress, so the user
     * can try again.
     */
    private class SaveExceptionHandler(private val viewModel: InsuranceEditViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.mutableEvents.value = InsuranceEditEvent.ShowErrorToast(exception)
            viewModel.mutableEvents.value = InsuranceEditEvent.DismissProgress
        }
    }
}
