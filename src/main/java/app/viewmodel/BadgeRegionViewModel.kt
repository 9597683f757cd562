/*
 * Keeps a checkable list of badge regions in step with a local database and the server, and
 * publishes each refresh as UI state and each failure as an error event. load shows the stored
 * rows at once. It then deletes stored rows the server no longer lists and writes the server rows
 * back, keeping each stored checked flag. A checkbox change writes the flag to the database and
 * republishes the list from it, so the shown list follows the database.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.BadgeRegionItemBuilder
import app.ui.listitem.RegionItem.RegionCheckListener
import app.ui.listitem.RegionItem
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.LocalDbRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class BadgeRegionViewModel(
  private val localDbRepository: LocalDbRepository,
  private val badgeRepository: BadgeRepository,
) : ViewModel(), RegionCheckListener {

  sealed class Event {
    data class ShowErrorToast(val throwable: Throwable) : Event()
  }

  data class UiState(val items: List<RegionItem>)

  private val mutableState = MutableLiveData(UiState(emptyList()))
  val state: LiveData<UiState> = mutableState

  private val mutableEvents = MutableLiveData<Event>()
  val events: LiveData<Event> = mutableEvents

  override fun onRegionChecked(id: Long, isChecked: Boolean) {
    localDbRepository.updateDbBadgeRegionIsChecked(id, isChecked)
    publishBadgeRegions()
  }

  private fun publishBadgeRegions() {
    val dbBadgeRegions = localDbRepository.getDbBadgeRegionsAll()
    mutableState.value = UiState(BadgeRegionItemBuilder.buildBadgeRegionItems(dbBadgeRegions))
  }

  fun load() {
    viewModelScope.launch(BadgeRegionErrorHandler(this)) {
      publishBadgeRegions()
      // 最新の情報を取得して
      val serverRegions = badgeRepository.getBadgeRegions()
      // 不要な DbBadgeRegion を削除して
      val includes = serverRegions.map { it.id }
      localDbRepository.removeDbBadgeRegionByExceptIds(includes)
      // 取得した情報で上書きする
      val dbBadgeRegionsAll = localDbRepository.getDbBadgeRegionsAll()
      val dbBadgeRegions = serverRegions.map { serverRegion ->
        val isChecked = dbBadgeRegionsAll.find { it.id == serverRegion.id }?.isChecked ?: false
        serverRegion.toDbBadgeRegion(isChecked)
      }
      localDbRepository.insertDbBadgeRegions(dbBadgeRegions)
      publishBadgeRegions()
    }
  }

  private class BadgeRegionErrorHandler(private val viewModel: BadgeRegionViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      // An exception thrown in load stops it at that step and becomes a toast event. The list
      // keeps whatever was last published.
      viewModel.mutableEvents.value = Event.ShowErrorToast(exception)
    }
  }
}
