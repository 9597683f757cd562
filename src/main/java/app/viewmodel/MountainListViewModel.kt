/*
 * Pages through a list of mountains whose source depends on a list type read from saved state: a
 * prefecture or tag by id, a text search or all mountains, or the bookmarks. Each load fetches the
 * page named by the current paging info. The first page replaces the list and later pages append
 * to it, and the paging info built from the response is stored. resetPagingAndLoad cancels any
 * running fetch and restarts from fresh paging info, and failures go to the error field. The
 * search parameter is stored in saved state only when saveSearchParameter is called.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import event.MountainChangeEvent
import paging.PagingInfoMapper
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.request.SearchParameter
import jp.co.cymefen.domain.usecase.BookmarkUseCase
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.model.MountainListType
import jp.co.cymefen.view.model.PagingInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MountainListViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val mountainUseCase: MountainUseCase,
  private val bookmarkUseCase: BookmarkUseCase,
) : ViewModel() {

  data class UiState(
    val isLoading: Boolean = false,
    val content: Content? = null,
    val pagingInfo: PagingInfo = PagingInfo(),
    val error: Error? = null,
  ) {
    val isContentEmpty get() = content?.mountains?.isEmpty() == true

    data class Content(val mountains: List<Mountain>)
    data class Error(val throwable: Throwable?)
  }

  private val mutableUiState = MutableLiveData(UiState())
  val uiState: MutableLiveData<UiState> = mutableUiState

  /**
   * The type must be present in saved state, or building the view model throws here.
   */
  val type: MountainListType = savedStateHandle["type"]!!
  private var id: Long = savedStateHandle["id"] ?: 0L

  // 検索パラメータ
  var searchParameter: SearchParameter = savedStateHandle["parameter"] ?: SearchParameter.empty()

  private var loadJob: Job? = null

  fun load() {
    val pagingInfo = mutableUiState.value?.pagingInfo ?: return
    // When there are no more pages, nothing is fetched. The page requested is the one captured
    // above, before the coroutine starts.
    if (pagingInfo.hasMore) {
      loadJob = viewModelScope.launch(MountainListErrorHandler(this)) {
        mutableUiState.value = mutableUiState.value?.copy(isLoading = true)
        val response = when (type) {
          MountainListType.PREFECTURE -> mountainUseCase.fetchPrefecturesMountains(
            id,
            pagingInfo.next
          )
          MountainListType.TAG -> mountainUseCase.fetchTagsMountains(id, pagingInfo.next)
          MountainListType.SEARCH -> {
            if (searchParameter.text.isEmpty()) {
              mountainUseCase.fetchMountains(pagingInfo.next)
            } else {
              mountainUseCase.searchMountains(pagingInfo.next, searchParameter.text)
            }
          }
          MountainListType.BOOKMARK -> bookmarkUseCase.fetchMountainBookmarks(pagingInfo.next)
        }
        // This reads the live state, not the captured copy. After resetPagingAndLoad the fresh
        // paging info is on its initial page, so the old mountains are replaced instead of
        // appended to.
        val mountains = if (mutableUiState.value?.pagingInfo?.isInitPageIndex == true) {
          response.mountains
        } else {
          mutableUiState.value?.content?.mountains.orEmpty() + response.mountains
        }
        mutableUiState.value = mutableUiState.value?.copy(
          isLoading = false,
          content = UiState.Content(mountains),
          pagingInfo = PagingInfoMapper.map(response),
          error = null
        )
      }
    }
  }

  fun onMountainDeleted(event: Any?) {
    if (event !is MountainChangeEvent) {
      return
    }
    // 山の削除: only the bookmark list drops a mountain whose bookmark was removed
    if (event.bookmarkId != 0L || type != MountainListType.BOOKMARK) {
      return
    }
    val deletedMountain = mutableUiState.value?.content?.mountains.orEmpty()
      .filter { mountain -> mountain.id != event.mountainId }
    mutableUiState.value = mutableUiState.value?.copy(
      content = UiState.Content(deletedMountain),
    )
  }

  fun isSearchType(): Boolean {
    return type == MountainListType.SEARCH
  }

  fun saveSearchParameter() {
    savedStateHandle["parameter"] = searchParameter
  }

  fun resetPagingAndLoad() {
    // Cancelling first keeps a page from the previous query from arriving after the reset.
    loadJob?.cancel()
    mutableUiState.value = mutableUiState.value?.copy(
      isLoading = true,
      pagingInfo = PagingInfo()
    )
    load()
  }

  private class MountainListErrorHandler(private val viewModel: MountainListViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      viewModel.mutableUiState.value = viewModel.mutableUiState.value?.copy(
        isLoading = false,
        error = UiState.Error(exception),
      )
    }
  }

  init {
    when (type) {
      MountainListType.PREFECTURE, MountainListType.TAG -> {
        // Prefecture and tag lists fetch by id, so a missing id, read as 0, fails construction
        // here.
        check(id > 0) { "This MountainListType must be set id." }
      }
      else -> {
        // 処理なし
      }
    }
  }
}
