/*
 * Creates or edits a list of allowed users. On start it restores the list from saved state, or
 * else uses a new empty list (id 0) or fetches one through activityUseCase. Each user is then
 * trimmed and rendered as a name field plus a deletable member list. Adding members opens another
 * activity, and the current and returned members travel through preferenceRepository.tempUsers
 * rather than the intent. Saving posts or puts the list. Back navigation compares the list's
 * current hashCode with the one recorded on first assignment to decide whether to ask before
 * discarding.
 */
package jp.co.cymefen.view.activity

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.view.addAfterTextChangedListener
import app.view.showConfirmDialog
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.getSerializableCompat
import app.extension.showErrorToast
import app.extension.showFormattedToast
import res.R
import app.ui.binding.EditFormBinding3
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import event.YamaListRefreshEvent
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.adapter.recyclerview.AllowUserAdapter
import jp.co.cymefen.view.customview.RidgeDialog

@AndroidEntryPoint
class AllowUsersListEditActivity : Hilt_AllowUsersListEditActivity() {
    private val binding by lazy { EditFormBinding3.inflate(layoutInflater) }

    /**
     * Hash of the list as first assigned; 0 means none has been recorded yet, and
     * showBackConfirmDialog compares it with the current hash.
     */
    private var allowUsersListPreHash = 0
    private var allowUsersList: AllowUsersList? = null
        set(value) {
            // Only the first assignment records the hash. Assigning null keeps it at 0, because
            // the hashCode of null is 0.
            if (allowUsersListPreHash == 0) allowUsersListPreHash = value.hashCode()
            field = value
        }

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    /**
     * On RESULT_OK the picked users replace the members, are trimmed and re-rendered. Any other
     * result leaves the list unchanged.
     */
    private val limitedUserListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            allowUsersList?.allowUsers = preferenceRepository.tempUsers
            allowUsersList?.let {
                reduceSizeForAvoidingTransactionTooLargeException(it.allowUsers)
                render(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showBackConfirmDialog()
                }
            }
        )

        setContentView(binding.root)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        bindView()
        // A missing "id" extra gives 0, which load treats as creating a new list.
        load(savedInstanceState, intent.getLongExtra("id", 0))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the class simple name, the same key load reads back.
        outState.putSerializable(AllowUsersList::class.java.simpleName, allowUsersList)
        outState.putInt("allowUsersListPreHash", allowUsersListPreHash)
    }

    private fun load(savedInstanceState: Bundle?, id: Long) {
        val restoredAllowUsersList = savedInstanceState?.getSerializableCompat<AllowUsersList>(AllowUsersList::class.java.simpleName)
        if (restoredAllowUsersList != null) {
            // The saved hash is set before the list is assigned, so the setter keeps it instead of
            // hashing the already edited list.
            allowUsersListPreHash = savedInstanceState?.getInt("allowUsersListPreHash") ?: 0
            allowUsersList = restoredAllowUsersList
            render(restoredAllowUsersList)
            return
        }

        // If fetching fails there is nothing to edit, so the screen closes after showing the
        // error.
        val handler = CoroutineExceptionHandler { _, error ->
            hideProgress()
            showErrorToast(error)
            finish()
        }

        lifecycleScope.launch(handler) {
            val allowUsersList = if (id == 0L) {
                // 新規作成の場合
                AllowUsersList()
            } else {
                // 編集の場合
                showProgress()
                activityUseCase.getMyAllowUsersList(id)
            }
            hideProgress()
            reduceSizeForAvoidingTransactionTooLargeException(allowUsersList.allowUsers)
            this@AllowUsersListEditActivity.allowUsersList = allowUsersList
            render(allowUsersList)
        }
    }

    /**
     * Mutates each User in place: it clears description and prefectures and replaces any image
     * with one holding only thumbSquareUrl. These users are later serialized in
     * onSaveInstanceState, so this keeps that bundle smaller. An empty list is left untouched.
     */
    fun reduceSizeForAvoidingTransactionTooLargeException(users: List<User>) {
        if (users.isNotEmpty()) {
            users.forEach { user ->
                user.description = null
                user.prefectures = null
                user.image?.run {
                    // サムネURLだけ必要
                    user.image = Image(thumbSquareUrl = thumbSquareUrl)
                }
            }
        }
    }

    /**
     * Called after loading, after picking users and after each delete. It builds a new adapter
     * over a mutable copy of the members each time.
     */
    fun render(allowUsersList: AllowUsersList) {
        changeSaveButtonEnabled()
        binding.inputText.setText(allowUsersList.name)

        val allowUsers = allowUsersList.allowUsers
        if (allowUsers.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.recyclerView.adapter =
                AllowUserAdapter(AllowUserAdapter.Mode.LIST_DELETABLE, allowUsers.toMutableList()).apply {
                    onMemberClick = { startActivity(UserDetailActivity.createIntent(this@AllowUsersListEditActivity, it)) }
                    // Receives the remaining users; once the last one is deleted, render switches
                    // to the empty text.
                    onMemberDelete = { users ->
                        // 削除後にリストを再描画したかったのでsetterを呼んでrenderをコール
                        this@AllowUsersListEditActivity.allowUsersList?.allowUsers = users
                        this@AllowUsersListEditActivity.allowUsersList?.let { render(it) }
                    }
                }
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyText.visibility = View.GONE
        }
    }

    private fun addNewUsers() {
        // Does nothing while the list is still null, for example before loading finishes.
        allowUsersList?.allowUsers?.let {list ->
            preferenceRepository.tempUsers = ArrayList(list)
            limitedUserListLauncher.launch(UserListActivity.createIntentForMultiSelectableLimitedUserList(this@AllowUsersListEditActivity))
        }
    }

    private fun bindView() {
        binding.toolbar.title = getString(R.string.yama_list_create_title)
        binding.toolbar.setNavigationOnClickListener { showBackConfirmDialog() }

        binding.inputText.addAfterTextChangedListener {
            // A null text becomes an empty name, which disables saving.
            allowUsersList?.name = binding.inputText.text?.toString() ?: ""
            changeSaveButtonEnabled()
        }

        binding.saveButton.setOnClickListener { submit() }

        binding.headlineEdit.setButtonClickListener { addNewUsers() }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@AllowUsersListEditActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
        }
    }

    private fun changeSaveButtonEnabled() {
        // A null list and an empty name both disable the button.
        binding.saveButton.isEnabled = !allowUsersList?.name.isNullOrEmpty()
    }

    private fun submit() {
        val allowUsersList = allowUsersList ?: return
        // Names longer than 30 characters are rejected: 31 characters shows the error toast, while
        // 30 is submitted.
        if (allowUsersList.name.length > 30) {
            this.showFormattedToast(R.string.yama_list_create_name_error, 0)
            return
        }

        showProgress()

        // Unlike in load, a save failure keeps the screen open so the user can retry.
        val handler = CoroutineExceptionHandler { _, error ->
            hideProgress()
            showErrorToast(error)
        }
        lifecycleScope.launch(handler) {
            // An id of 0 marks an unsaved list, so it is posted; otherwise it is put under its id.
            if (allowUsersList.id == 0L) {
                activityUseCase.postMyAllowUsersList(allowUsersList)
            } else {
                activityUseCase.putMyAllowUsersList(allowUsersList.id, allowUsersList)
            }
            hideProgress()
            // The refresh event, toast and RESULT_OK only happen after the request succeeds.
            EventBus.getInstance().post(YamaListRefreshEvent())
            this@AllowUsersListEditActivity.showFormattedToast(R.string.yama_list_successfully_updated, 0)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun showBackConfirmDialog() {
        // If the hash is unchanged, the screen closes without asking. This includes the case where
        // the list is still null, since both values are then 0.
        if (allowUsersListPreHash == allowUsersList.hashCode()) {
            finish()
            return
        }
        RidgeDialog(this).showConfirmDialog { finish() }
    }

    companion object {
        /**
         * No "id" extra is added, so load receives 0 and starts a new list.
         */
        fun createIntentAsCreate(activity: Activity): Intent = Intent(activity, AllowUsersListEditActivity::class.java)
        fun createIntentAsEdit(activity: Activity, id: Long): Intent =
            Intent(activity, AllowUsersListEditActivity::class.java).putExtra("id", id)
    }
}
