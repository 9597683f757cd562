package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.entity.response.OutdoorInsuranceContract
import jp.co.cymefen.domain.entity.response.RescueSupportProduct
import jp.co.cymefen.domain.entity.response.UserPopularInsuranceProduct
import jp.co.cymefen.domain.entity.response.UserRescueSupport
import jp.co.cymefen.domain.usecase.InsuranceUseCase
import java.io.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.res.ResourceIds

class RescueSupportViewModel2(
    savedStateHandle: SavedStateHandle,
    private val insuranceUseCase: InsuranceUseCase,
    private val resourceRepository: ResourceRepository
) : ViewModel() {

    /**
     * State lives in the SavedStateHandle so it survives process recreation, which is why UiState
     * must stay Serializable.
     */
    private val mutableUiState = savedStateHandle.getLiveData(UI_STATE, UiState())
    val uiState: LiveData<UiState> get() = mutableUiState

    private val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> get() = mutableEvents

    private var rescueSupport: UserRescueSupport? = null
    private var job: Job? = null

    fun load() {
        // Once a load has succeeded, the restored state is reused and the network calls are
        // skipped.
        if (mutableUiState.value?.isLoaded == true) return
        // Any failure in either fetch goes to LoadExceptionHandler, which shows the error and then
        // quits the screen.
        viewModelScope.launch(LoadExceptionHandler()) {
            val outdoorInsuranceContractDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userRescueSupportDeferred = async { insuranceUseCase.getUserRescueSupport() }

            // With no contract the coroutine stops before the state is set, so isLoaded stays
            // false and a later load() fetches again.
            val outdoorInsuranceContract = outdoorInsuranceContractDeferred.await() ?: return@launch
            rescueSupport = userRescueSupportDeferred.await()

            val isContracted = outdoorInsuranceContract.isContracted
            val selectedRescueSupportProducts = rescueSupport?.rescueSupportProducts
            val rescueSupportProductsName = insuranceUseCase.buildRescueSupportProductsText(resourceRepository, rescueSupport?.rescueSupportProducts)
            // The accent-colour flag is true only when a saved rescue support exists, even if its
            // product list is empty.
            mutableUiState.setValue(
                UiState(isLoaded = true, isContracted = isContracted, outdoorInsuranceContract, rescueSupport, selectedRescueSupportProducts, rescueSupportProductsName, rescueSupport != null)
            )

            // With no saved support, both text fields are cleared to empty strings.
            val otherServiceName = rescueSupport?.otherName.orEmpty()
            val rescueServiceNotes = rescueSupport?.notes.orEmpty()
            mutableEvents.setValue(UiEvent.UpdateEditTexts(otherServiceName, rescueServiceNotes))
        }
    }

    /**
     * This only stops a submit in progress; load() is not tracked by job.
     */
    fun cancelJob() {
        job?.cancel()
    }

    // Asks for confirmation when the entered values differ from the saved rescue support, otherwise quits
    fun saveRescueSupport(otherName: String, notes: String) {
        // A null selection is compared as an empty list, so a missing saved support with nothing
        // selected counts as unchanged.
        val rescueSupportProducts = uiState.value?.selectedRescueSupportProducts ?: listOf()
        val hasChanged = insuranceUseCase.hasRescueSupportChanged(rescueSupport, UserRescueSupport(rescueSupportProducts, otherName, notes))
        if (hasChanged) {
            mutableEvents.setValue(UiEvent.ShowBackConfirm)
        } else {
            mutableEvents.setValue(UiEvent.Quit)
        }
    }

    fun submitOtherService(otherServiceName: String, notes: String) {
        mutableEvents.setValue(UiEvent.ShowProgress)
        // Any earlier submit is cancelled first, so only one write is in flight at a time.
        job?.cancel()
        job = viewModelScope.launch(SubmitExceptionHandler()) {
            val rescueSupportProducts = uiState.value?.selectedRescueSupportProducts
            // An empty or null selection removes the stored rescue support instead of posting an
            // empty one.
            if (rescueSupportProducts.isNullOrEmpty()) {
                insuranceUseCase.deleteUserRescueSupport()
            } else {
                insuranceUseCase.postUserRescueSupport(rescueSupportProducts, otherServiceName, notes)
            }

            // The contract and popular product are fetched again only after the write, so Finish
            // carries the updated data.
            val outdoorInsuranceContractDeferred = async { insuranceUseCase.fetchLatestOutdoorInsuranceContract() }
            val userPopularInsuranceProductDeferred = async { insuranceUseCase.fetchUserPopularInsuranceProduct() }

            val outdoorInsuranceContract = outdoorInsuranceContractDeferred.await()
            val userPopularInsuranceProduct = userPopularInsuranceProductDeferred.await()

            // The toast is sent before Finish so it is queued before the screen closes.
            mutableEvents.setValue(UiEvent.ShowToast(resourceRepository.getString(ResourceIds.issueOutdoorInsuranceAuto)))
            mutableEvents.setValue(UiEvent.Finish(outdoorInsuranceContract, userPopularInsuranceProduct))
        }
    }

    fun updateSelectedProducts(selectedRescueSupportProducts: List<RescueSupportProduct>?) {
        mutableUiState.setValue(
            with(uiState.value) {
                // If there is no current state, copy is skipped and null is passed on.
                this?.copy(
                    selectedRescueSupportProducts = selectedRescueSupportProducts,
                    rescueSupportProductsName = insuranceUseCase.buildRescueSupportProductsText(resourceRepository, selectedRescueSupportProducts),
                    useAccentColorForRescueSupportProductsName = !selectedRescueSupportProducts.isNullOrEmpty()
                )
            }
        )
    }

    // region LoadExceptionHandler
    private inner class LoadExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        /**
         * A load failure leaves nothing usable on screen, so the user is sent back after the
         * error.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableEvents.setValue(UiEvent.ShowErrorToast(exception))
            mutableEvents.setValue(UiEvent.Quit)
        }
    }
    // endregion

    // region SubmitExceptionHandler
    private inner class SubmitExceptionHandler() : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        /**
         * DismissProgress balances the ShowProgress sent in submitOtherService; the screen stays
         * open so the user can retry.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableEvents.setValue(UiEvent.ShowErrorToast(exception))
            mutableEvents.setValue(UiEvent.DismissProgress)
        }
    }
    // endregion

    data class UiState constructor(
        val isLoaded: Boolean = false,
        val isContracted: Boolean = false,
        val insuranceContract: OutdoorInsuranceContract? = null,
        val userRescueSupport: UserRescueSupport? = null,
        val selectedRescueSupportProducts: List<RescueSupportProduct>? = null,
        val rescueSupportProductsName: String = "",
        val useAccentColorForRescueSupportProductsName: Boolean = false,
    ) : Serializable

    sealed class UiEvent {
        data class ShowToast(val message: String) : UiEvent()
        data class ShowErrorToast(val throwable: Throwable?) : UiEvent()
        data object ShowProgress : UiEvent()
        data object DismissProgress : UiEvent()
        data object ShowBackConfirm : UiEvent()
        data class UpdateEditTexts(val otherServiceName: String, val rescueServiceNotes: String) : UiEvent()
        data object Quit : UiEvent()
        data class Finish(val outdoorInsuranceContract: OutdoorInsuranceContract?, val userPopularInsuranceProduct: UserPopularInsuranceProduct?) : UiEvent()
    }

    companion object {
        private const val UI_STATE = "ui_state"
    }
}
