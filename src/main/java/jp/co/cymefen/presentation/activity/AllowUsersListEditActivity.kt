/*
 * Lets the user create or edit an AllowUsersList, which is a name plus a list of users, and save
 * it through AllowUsersListUseCase. onCreate wires back handling and the views, then load either
 * restores the list from saved state or obtains it from the use case, and render pushes it into
 * the title field and the user list. Adding users hands the current list to UserListActivity
 * through PreferenceRepository.tempUsers and reads the same property back when the result arrives.
 * A hash taken when the list is first set decides on back whether to finish at once or build a
 * RidgeDialog first, and submit creates or updates depending on whether id is 0.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2
import R5.y_2
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import d6.H_2
import d6.f_2
import d6.h_2
import d6.doAfterTextChangedWithoutInitialValue
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.AllowUsersListUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.AllowUserAdapter
import jp.co.cymefen.presentation.view.RidgeDialog

@AndroidEntryPoint
class AllowUsersListEditActivity : Hilt_AllowUsersListEditActivity() {

    @Inject
    lateinit var activityUseCase: AllowUsersListUseCase

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    private lateinit var binding: y_2

    /**
     * Stays null until load delivers a list, and handlers that need it return early until then,
     * for example addNewUsers and submit.
     */
    private var allowUsersList: AllowUsersList? = null

    /** 最初に設定されたAllowUsersListのhashCode
     *   未保存の変更があるかをチェックするため */
    private var allowUsersListPreHash = 0

    companion object {
        private const val ID_KEY = "id"
        /**
         * Saving the baseline hash lets a recreated activity still compare against the list as
         * first loaded, not against the restored, possibly edited copy.
         */
        private const val PRE_HASH_KEY = "allowUsersListPreHash"

        /** AllowUsersList作成 */
        fun createIntentAsCreate(activity: Activity): Intent {
            return Intent(activity, AllowUsersListEditActivity::class.java)
        }

        /** 既存のAllowUsersList編集 */
        fun createIntentAsEdit(activity: Activity, id: Long): Intent {
            // The id is read back in onCreate with a default of 0, so passing 0 here behaves like
            // createIntentAsCreate.
            return Intent(activity, AllowUsersListEditActivity::class.java).apply {
                putExtra(ID_KEY, id)
            }
        }
    }

    /**
     * Only RESULT_OK is handled. The new users come from preferenceRepository.tempUsers rather
     * than from the result Intent, and any other result code leaves the list untouched.
     */
    private val limitedUserListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // The list is assigned before trimming, so the trimmed User objects are the ones kept
            // in allowUsersList and rendered.
            allowUsersList?.allowUsers = preferenceRepository.tempUsers
            allowUsersList?.let {
                reduceSizeForAvoidingTransactionTooLargeException(it.allowUsers)
                render(it)
            }
        }

    private fun addNewUsers() {
        val allowUsers = allowUsersList?.allowUsers ?: return
        // This is the hand-off point: the result handler above reads this same property back.
        preferenceRepository.tempUsers = allowUsers
        limitedUserListLauncher.launch(
            UserListActivity.createIntentForMultiSelectableLimitedUserList(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })

        // The binding must exist before bindView and load run, since both use it.
        binding = androidx.databinding.g_2.j(this, K_2.m)
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        bindView()
        // A missing id extra yields 0, which load treats as creating a new list.
        load(savedInstanceState, intent.getLongExtra(ID_KEY, 0))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is the class simple name, and load reads the same key back.
        outState.putSerializable(AllowUsersList::class.java.simpleName, allowUsersList)
        outState.putInt(PRE_HASH_KEY, allowUsersListPreHash)
    }

    private fun bindView() {
        binding.toolbar.title = getString(N_2.q0)
        binding.toolbar.setNavigationOnClickListener { showBackConfirmDialog() }
        binding.titleEditText.doAfterTextChangedWithoutInitialValue {
            // Keeping the name in sync on each edit is what the save button state and the
            // back-time hash comparison see; a null text becomes an empty string.
            allowUsersList?.name = binding.titleEditText.text?.toString() ?: ""
            changeSaveButtonEnabled()
        }
        binding.saveButton.setOnClickListener {
            submit()
        }
        binding.addUserButton.setButtonClickListener {
            addNewUsers()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun changeSaveButtonEnabled() {
        val title = allowUsersList?.name
        val isNameEmpty = title.isNullOrEmpty()
        // Only emptiness disables saving; the 30-character limit is enforced later in submit.
        binding.saveButton.isEnabled = !isNameEmpty
    }

    /** TransactionTooLargeExceptionを避けるため、
     * 各Userの説明・都道府県をnullにし、画像はThumbSquareUrlだけを残してbyte数を減らす */
    private fun reduceSizeForAvoidingTransactionTooLargeException(allowUsers: List<User>) {
        if (allowUsers.isEmpty()) return
        allowUsers.forEach {
            it.description = null
            it.prefectures = null
            // The users are changed in place. A null image stays null, and any other image is
            // rebuilt holding only thumbSquareUrl.
            it.image =
                it.image?.let { image -> Image(thumbSquareUrl = image.thumbSquareUrl) }
        }
    }

    private fun load(savedInstanceState: Bundle?, id: Long) {
        val savedAllowUsersList = savedInstanceState?.let {
            f_2.d(it, AllowUsersList::class.java.simpleName) as AllowUsersList?
        }

        if (savedAllowUsersList != null) {
            // The restored hash is set before setAllowUsersList, so that method keeps it instead
            // of hashing the restored list.
            allowUsersListPreHash = savedInstanceState?.getInt(PRE_HASH_KEY) ?: 0
            setAllowUsersList(savedAllowUsersList)
            render(savedAllowUsersList)
        } else {
            // IDがある場合は読み込み、新規作成の場合は空のオブジェクトを利用する
            val observable = if (id == 0L) {
                // A fresh list is wrapped in an observable so that both branches share the one
                // subscription below.
                p5.k_2.just(AllowUsersList())
            } else {
                showProgress()
                activityUseCase.fetchAllowUsersList(id)
            }
            disposables.add(
                observable
                    .subscribeOn(K5.a_2.c())
                    .observeOn(o5.b_2.e())
                    .subscribe(
                        s5.e_2 {
                            hideProgress()
                            // Trimming happens before setAllowUsersList, so the baseline hash is
                            // taken from the same trimmed objects that later edits modify.
                            reduceSizeForAvoidingTransactionTooLargeException(it.allowUsers)
                            setAllowUsersList(it)
                            render(it)
                        },
                        s5.e_2 {
                            hideProgress()
                            h_2.a(this, it)
                            // If loading fails, the error goes to h_2.a and the screen closes,
                            // since there is nothing to edit.
                            finish()
                        }
                    )
            )
        }
    }

    private fun render(allowUsersList: AllowUsersList) {
        changeSaveButtonEnabled()
        binding.titleEditText.setText(allowUsersList.name)
        val allowUsers = allowUsersList.allowUsers
        if (allowUsers.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            // The adapter gets a mutable copy. Each deletion replaces the users and re-renders,
            // which builds a new adapter; deleting the last user switches to the empty view.
            val adapter =
                AllowUserAdapter(AllowUserAdapter.Mode.LIST_DELETABLE, allowUsers.toMutableList())
            adapter.setOnMemberClick { user ->
                startActivity(UserDetailActivity.createIntent(this, user))
            }
            adapter.setOnMemberDelete { newUsers ->
                this.allowUsersList?.allowUsers = newUsers
                this.allowUsersList?.let { list ->
                    render(list)
                }
            }
            binding.recyclerView.adapter = adapter
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun setAllowUsersList(allowUsersList: AllowUsersList) {
        // 初回更新時だけ
        if (allowUsersListPreHash == 0) {
            allowUsersListPreHash = allowUsersList.hashCode()
        }
        this.allowUsersList = allowUsersList
    }

    private fun showBackConfirmDialog() {
        // Both the system back button and the toolbar navigation button come here. A null list
        // hashes to 0 in Kotlin, so with a preHash of 0 the screen simply finishes.
        if (allowUsersListPreHash == allowUsersList.hashCode()) {
            finish()
            return
        }
        RidgeDialog(this).apply {
            H_2.a(this) {
                finish()
            }
        }
    }

    /**
     * 保存処理
     * idが0のときは作成、それ以外はアップデート
     */
    private fun submit() {
        val allowUsersList = allowUsersList ?: return
        // 30文字まで
        if (allowUsersList.name.length > 30) {
            h_2.c(this, N_2.r0, 0)
            return
        }
        showProgress()
        val id = allowUsersList.id
        // An id of 0 means the list has not been stored yet, so it is created; any other id
        // updates that list.
        val observable = if (id == 0L) {
            activityUseCase.createAllowUsersList(allowUsersList)
        } else {
            activityUseCase.updateAllowUsersList(id, allowUsersList)
        }
        disposables.add(
            observable
                .subscribeOn(K5.a_2.c())
                .observeOn(o5.b_2.e())
                .subscribe(
                    s5.e_2 {
                        hideProgress()
                        h6.b_2.a.a().a(i6.g_2())
                        h_2.c(this, N_2.Gn, 0)
                        // RESULT_OK tells the caller that a save succeeded.
                        setResult(RESULT_OK)
                        finish()
                    },
                    s5.e_2 {
                        hideProgress()
                        // On failure the screen stays open with the edits intact, so the user can
                        // try saving again.
                        h_2.a(this@AllowUsersListEditActivity, it)
                    }
                )
        )
    }
}
