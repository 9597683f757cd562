/*
 * Keeps region check filters in the local database in step with the region list from the badge
 * repository. The shown items are rebuilt from a database read, so both a check toggle and a load
 * write first and then refresh UiState. Failures in load surface as ShowErrorToast.
 */
package jp.co.cymefen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.listitem.RegionItem as BadgeRegionItem
import app.ui.listitem.RegionItem.RegionCheckListener as BadgeRegionItemListener
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.BadgeRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.badge.ui.BadgeRegionItemBuilder as BadgeRegionItemMapper

class BadgeAllFilterSettingViewModel(
    private val localDbRepository: LocalDbRepository,
    private val userRepository: BadgeRepository
) : ViewModel(), BadgeRegionItemListener {
    data class UiState(val items: List<BadgeRegionItem>)

    sealed class Effect {
        data class ShowErrorToast(val throwable: Throwable) : Effect()
    }

    private val _uiState = MutableLiveData(UiState(items = emptyList()))
    val uiState: LiveData<UiState> = _uiState

    private val _effect = MutableLiveData<Effect>()
    val effect: LiveData<Effect> = _effect


    private fun refreshItems() {
        val dbBadgeRegions = localDbRepository.getDbBadgeRegionsAll()
        _uiState.value = UiState(
            BadgeRegionItemMapper.buildBadgeRegionItems(dbBadgeRegions)
        )
    }

    /**
     * Writes the check first, so the refresh that follows reads the new value.
     */
    override fun onRegionChecked(id: Long, isChecked: Boolean) {
        localDbRepository.updateDbBadgeRegionIsChecked(id, isChecked)
        refreshItems()
    }

    fun load() {
        // Cached items are shown before the fetch, so if the fetch fails they stay on screen
        // alongside the toast.
        viewModelScope.launch(CoroutineExceptionHandler { _, error ->
            _effect.value = Effect.ShowErrorToast(error)
        }) {
            // キャッシュを更新前に表示
            refreshItems()

            // エリアリストを取得
            val newList = userRepository.getBadgeRegions()

            // 新しいリストにないエリアのキャッシュを削除
            localDbRepository.removeDbBadgeRegionByExceptIds(newList.map { it.id })

            // Read after the removal, so it holds only regions still in the new list, and ids new
            // to the list find nothing and start unchecked.
            val beforeList = localDbRepository.getDbBadgeRegionsAll()

            // Example: with 1 (checked) and 2 cached and 1 and 3 fetched, 2 is removed, 1 is saved
            // checked and 3 is saved unchecked.
            val newDbList = newList.map { region ->
                region.toDbBadgeRegion(
                    achieved = beforeList.find { it.id == region.id }?.isChecked ?: false
                )
            }

            // 新しいエリアリストで更新
            localDbRepository.insertDbBadgeRegions(newDbList)

            refreshItems()
        }
    }
}
