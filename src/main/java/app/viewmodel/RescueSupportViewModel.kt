/*
 * Builds a checklist of rescue support products for a screen and tracks which ones are checked.
 * load fetches the products, turns them into list items using product ids kept in saved state, and
 * publishes them as UiState. updateSelection and getSelectedProducts then read and rewrite that
 * same state. A failed load becomes an error event followed by a finish event.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.RescueSupportItemBuilder
import app.ui.listitem.RescueSupportListItem
import app.ui.listitem.RescueSupportListItem.RescueSupportItem
import jp.co.cymefen.data.repository.InsuranceRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RescueSupportViewModel(
    private val insuranceRepository: InsuranceRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    data class UiState(
        val items: List<RescueSupportListItem>
    )

    sealed class Event {
        data class ShowErrorToast(val throwable: Throwable?) : Event()
        data object Finish : Event()
    }

    private val mutableUiState: MutableLiveData<UiState> = MutableLiveData()
    val uiState: LiveData<UiState> = mutableUiState

    private val mutableEvents = MutableLiveData<Event>()
    val events: LiveData<Event> = mutableEvents

    /**
     * Read once, on first access; it is null when saved state has no entry under this key, and is
     * passed to the item builder as is.
     */
    private val rescueProductIds: ArrayList<Long>? by lazy {
        savedStateHandle["rescue_support_product_ids"]
    }

    fun load() {
        viewModelScope.launch(ExceptionHandler()) {
            val products = insuranceRepository.getRescueSupportProducts()
            val items = RescueSupportItemBuilder.buildRescueSupportItems(products, rescueProductIds)
            mutableUiState.value = UiState(items)
        }
    }

    /**
     * Returns an empty list before load has published a state. Only RescueSupportItem entries
     * carry a checked flag, so other list items are skipped.
     */
    fun getSelectedProducts() =
        uiState.value?.items?.filterIsInstance<RescueSupportItem>()
            ?.filter { it.isChecked }
            ?.map { it.rescueSupportProduct } ?: emptyList()

    /**
     * Publishes a new UiState holding a copy of the matching item, so observers see the change. If
     * no item has this id, the same items are republished. Before any load, the state is set to
     * null.
     */
    fun updateSelection(id: Long, checked: Boolean) {
        val updated = uiState.value?.items?.map {
            if (it is RescueSupportItem && it.rescueSupportProduct.id == id) {
                it.copy(isChecked = checked)
            } else {
                it
            }
        }
        mutableUiState.value = uiState.value?.copy(items = updated ?: emptyList())
    }

    // Reports a failed load and then closes the screen.
    private inner class ExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        /**
         * The toast event is set before Finish, so the error is reported before the screen closes.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableEvents.value = Event.ShowErrorToast(exception)
            mutableEvents.value = Event.Finish
        }
    }
}
