/*
 * Loads popular insurance products, builds them into list items using the id from saved state, and
 * keeps a single choice among the product name items. Call load before selectProduct and
 * getSelectedProduct, because until uiState is set they work on an empty list. Any failure while
 * loading posts an error toast event and then Finish.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.PopularInsuranceItemBuilder
import app.ui.listitem.InsuranceItem
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.domain.entity.response.PopularInsuranceProduct
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class PopularProductViewModel(
    private val insuranceRepository: InsuranceRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val id: Long? = savedStateHandle["id"]

    sealed class Event {
        data object Finish : Event()
        data class ShowErrorToast(val throwable: Throwable?) : Event()
    }

    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    private val _events = MutableLiveData<Event>()
    val events: LiveData<Event> = _events

    fun load() {
        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = Event.ShowErrorToast(throwable)
            _events.value = Event.Finish
        }
        viewModelScope.launch(handler) {
            val productList = insuranceRepository.getPopularInsuranceProducts()
            val items = PopularInsuranceItemBuilder.buildItems(productList, id)
            _uiState.value = UiState(items = items)
        }
    }

    fun selectProduct(id: Long) {
        val updatedItems =
            uiState.value?.items.orEmpty().map { item ->
                if (item is InsuranceItem.InsuranceNameItem) {
                    // Selecting id 5 marks the name item whose product id is 5 and clears the mark
                    // on every other name item, while other item types pass through unchanged.
                    item.copy(
                        isSelected = (item.popularInsuranceProduct.id == id)
                    )
                } else {
                    item
                }
            }
        // If uiState was never set, copy yields null, so the selection is dropped.
        _uiState.value = uiState.value?.copy(items = updatedItems)
    }

    fun getSelectedProduct(): PopularInsuranceProduct? {
        // Returns the first selected name item's product, or null when nothing is selected or
        // nothing has loaded.
        val selectedItem = uiState.value?.items.orEmpty().find {
            it is InsuranceItem.InsuranceNameItem && it.isSelected
        }
        return (selectedItem as? InsuranceItem.InsuranceNameItem)?.popularInsuranceProduct
    }

    data class UiState(val items: List<InsuranceItem>)
}
