package jp.co.cymefen.viewmodel

import androidx.lifecycle.map
import builder.ItemsBuilder
import jp.co.cymefen.data.repository.InsuranceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The user starts as state.user, so items can be built before the first load finishes.
 */
class UserDetailViewModel(generator: ItemsBuilder, override val state: UserDetailUiState) : BaseViewModel<UserUiState>() {
    var user: User = state.user
        private set

    /**
     * Rebuilt on every uiState emission using the current user, which loadData later replaces.
     */
    val items = uiState.map { generator.build(user, it, this) }

    private val userUseCase: UserUseCase by inject()
    private val officialUseCase: OfficialUseCase by inject()
    private val activityUseCase: ActivityUseCase by inject()
    private val journalUseCase: JournalUseCase by inject()
    private val memoUseCase: MemoUseCase by inject()
    private val insuranceRepository: InsuranceRepository by inject()

    override fun onStart() {
        super.onStart()
        loadData()
    }

    private fun makeExceptionHandler(): CoroutineExceptionHandler {
        return kotlinx.coroutines.CoroutineExceptionHandler { _, throwable ->
            showErrorFor(throwable)
        }
    }

    private fun loadData() {
        launch(makeExceptionHandler()) {
            this.startLoading()

            val userAsync = async {
                if (user.isOfficial) {
                    officialUseCase.getOfficialUser(user.id)
                } else {
                    userUseCase.getUserById(user.id)
                }
            }
            // Only the badge count is kept, not the badge list.
            val badgesAsync = async {
                userUseCase.getBadges().badges.size
            }
            val insuranceStatus = async {
                insuranceRepository.getStatus()
            }
            // Started only for its effect and never awaited; because it is a child of this launch,
            // a failure here still goes to the exception handler.
            async {
                userUseCase.loadCurrentUser()
            }

            // Replaces the user seeded from state with the fetched one; loadContents reads this
            // field, so it must be assigned before loadContents runs.
            val user = userAsync.await()
            this@UserDetailViewModel.user = user

            _badgeCount.value = badgesAsync.await()
            _user.value = user

            _currentUserInsuranceStatus.value = insuranceStatus.await()

            hideProgress()
            // Runs only after the user, badges and insurance status have all loaded, so a failure
            // in any of them skips the contents.
            loadContents()
        }
    }

    private fun loadContents() {
        launch(makeExceptionHandler()) {
            val activitiesAsync = async {
                activityUseCase.getUserActivities(user.id, null)
            }
            val journalsAsync = async {
                journalUseCase.getJournals(user.id, null, 8)
            }
            val memosAsync = async {
                memoUseCase.getMemos(user.id, 0, 8)
            }
            // Official accounts additionally load their official contents
            val officialActivitiesAsync = if (user.isOfficial) async {
                officialUseCase.getOfficialActivities(user.id, 0, 8)
            } else null
            val officialItemsAsync = if (user.isOfficial) async {
                officialUseCase.getOfficialItems(user.id, null, 8)
            } else null

            // Awaited in a fixed order; every field waits for the slowest earlier request.
            _activities.value = activitiesAsync.await()
            _journals.value = journalsAsync.await()
            _memos.value = memosAsync.await()
            _officialActivities.value = officialActivitiesAsync?.await()
            _officialItems.value = officialItemsAsync?.await()
        }
    }
}
