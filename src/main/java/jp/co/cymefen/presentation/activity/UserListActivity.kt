/*
 * Displays one kind of user list, chosen by the UserListType name in the launching Intent, inside
 * a single hosted fragment. The companion builders write the extras ("type", "id", "users",
 * "show_footer", "use_preferences_selected_users"), and the lazy properties read them back.
 * onCreate wires back handling, the toolbar and the optional footer, then adds or reuses the
 * fragment tagged "UserListFragment". The search callbacks and the back-time result code both
 * depend on that fragment being stored in userListFragment. For multi-select search, leaving the
 * screen returns the selection either as an Intent extra or through
 * preferenceRepository.tempUsers.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.databinding.ActivityUserListBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.presentation.fragment.ISearchableFragment
import jp.co.cymefen.presentation.fragment.MultiSelectableUserListFragment
import jp.co.cymefen.presentation.fragment.SingleSelectableUserListFragment
import jp.co.cymefen.presentation.fragment.UserListFragment
import jp.co.cymefen.presentation.model.UserListType
import jp.co.cymefen.presentation.view.SearchToolbarView
import jp.co.cymefen.util.ErrorHandler
import jp.co.cymefen.util.IntentExtras
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * Hilt fills the three injected fields inside super.onCreate of the generated base class, so they
 * can only be used after that call in onCreate.
 */
@AndroidEntryPoint
class UserListActivity : Hilt_UserListActivity() {
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var journalUseCase: JournalUseCase

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    private lateinit var binding: ActivityUserListBinding

    /**
     * A missing "type" extra throws IllegalStateException. A present but null value falls back to
     * FOLLOW, and an unknown name makes valueOf throw IllegalArgumentException. It is first read
     * in onCreate, so a bad Intent fails while the screen is being built.
     */
    private val type: UserListType by lazy {
        if (intent.hasExtra("type")) {
            UserListType.valueOf(intent.getStringExtra("type") ?: UserListType.FOLLOW.name)
        } else {
            throw IllegalStateException("This activity must be set UserListType.")
        }
    }

    /**
     * Falls back to 0 when absent; the search builders never set an id because their fragments do
     * not take one.
     */
    private val id: Long by lazy {
        intent.getLongExtra("id", 0L)
    }

    /**
     * Null when the Intent carries no "users" extra, as in
     * createIntentForMultiSelectableLimitedUserList; it is passed unchanged to
     * MultiSelectableUserListFragment.createInstance.
     */
    private val selectedUsers: ArrayList<User>? by lazy {
        if (intent.hasExtra("users")) {
            IntentExtras.getSerializableArrayList<User>(intent, "users")
        } else {
            null
        }
    }

    /**
     * When true, the selection is handed back through preferenceRepository.tempUsers and the
     * result Intent carries no users.
     */
    private val usePreferencesSelectedUsers by lazy {
        intent.getBooleanExtra("use_preferences_selected_users", false)
    }

    /**
     * Only the like-list builders set this extra; every other route leaves it false, so no footer
     * is shown.
     */
    private val showFooter by lazy {
        intent.getBooleanExtra("show_footer", false)
    }

    /**
     * Null until onCreate assigns it, which is why the search callbacks reach it through safe
     * calls.
     */
    private var userListFragment: ISearchableFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Toolbar navigation and the search bar's back button both go through
        // onBackPressedDispatcher, so every exit path runs setResultIfNeeded before finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    setResultIfNeeded()
                    finish()
                }
            }
        )

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_list)
        // The title is set even for the search types, although setupToolbar hides this toolbar for
        // them.
        binding.toolbar.setTitle(type.getTitleResId(true))
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        setupToolbar()
        bindFooter()

        // Reuse the fragment restored by the fragment manager, if any
        val fragment = supportFragmentManager.findFragmentByTag("UserListFragment")
        // After recreation the restored fragment is the one on screen, so assigning a fresh
        // instance here would leave the search and result code talking to a fragment that is not
        // displayed.
        if (fragment == null) {
            userListFragment = getFragment()

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment, userListFragment as Fragment, "UserListFragment")
                .commit()
        } else {
            userListFragment = fragment as ISearchableFragment
        }
    }

    /**
     * Acts only for MULTI_SELECTABLE_SEARCH, so other types, including single-select search, set
     * no result here. The cast assumes getFragment or the restored fragment matches that type. In
     * preference mode RESULT_OK is still sent, with an empty Intent.
     */
    private fun setResultIfNeeded() {
        if (type != UserListType.MULTI_SELECTABLE_SEARCH) {
            return
        }
        val fragment = userListFragment as MultiSelectableUserListFragment
        val intent = Intent()
        if (usePreferencesSelectedUsers) {
            preferenceRepository.tempUsers = fragment.allSelectedUsers
        } else {
            // The list is sent as a User array cast to Serializable.
            intent.putExtra("users", fragment.allSelectedUsers.toTypedArray() as Serializable)
        }
        setResult(RESULT_OK, intent)
    }

    /**
     * Used only by the two search types, which swap in the search bar. Searching runs only on a
     * search click or a clear: the current parameter's keyword is overwritten and handed back to
     * the fragment with true. Focus and typing do nothing.
     */
    private fun setupToolbar() {
        if (type != UserListType.MULTI_SELECTABLE_SEARCH && type != UserListType.SINGLE_SELECTABLE_SEARCH) {
            return
        }
        binding.toolbar.visibility = View.GONE
        binding.searchToolbar.visibility = View.VISIBLE
        binding.searchToolbar.setHint(R.string.user_search_hint)
        binding.searchToolbar.setCallback(
            object : SearchToolbarView.Callback {
                override fun onFocused() {}

                override fun onTextChanged(text: String) {}

                override fun onTextCleared() {
                    userListFragment?.parameter?.apply {
                        // Clearing resets the keyword to an empty string instead of dropping the
                        // parameter.
                        keyword = ""
                        userListFragment?.setSearchParameter(this, true)
                    }
                }

                override fun onSearchClicked(text: String) {
                    userListFragment?.parameter?.apply {
                        keyword = text
                        userListFragment?.setSearchParameter(this, true)
                    }
                }

                override fun onBackClicked() {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        )
    }

    private fun bindFooter() {
        if (!showFooter) {
            return
        }

        binding.buttonContainer.visibility = View.VISIBLE
        binding.buttonDivider.visibility = View.VISIBLE

        // LIKE_ACTIVITY and LIKE_JOURNAL load the liked item by id before opening its detail
        // screen. The memo types open MemoListActivity with the id directly, without loading
        // anything first. Other types make the footer visible but set no button text or listener.
        when (type) {
            UserListType.LIKE_ACTIVITY -> {
                binding.button.setText(R.string.show_activity)
                binding.button.setOnClickListener {
                    showProgress()
                    // lifecycleScope cancels the load when the activity is destroyed. The handler
                    // dismisses the progress shown just before, so the dialog closes on both
                    // success and failure.
                    lifecycleScope.launch(
                        CoroutineExceptionHandler { _, e ->
                            dismissProgress()
                            ErrorHandler.showError(this@UserListActivity, e)
                        }
                    ) {
                        val activity = activityUseCase.getActivity(id)
                        dismissProgress()
                        startActivity(ActivityDetailActivity.createIntent(this@UserListActivity, activity))
                    }
                }
            }
            UserListType.LIKE_JOURNAL -> {
                binding.button.setText(R.string.show_journal)
                binding.button.setOnClickListener {
                    showProgress()
                    lifecycleScope.launch(
                        CoroutineExceptionHandler { _, e ->
                            dismissProgress()
                            ErrorHandler.showError(this@UserListActivity, e)
                        }
                    ) {
                        val journal = journalUseCase.getJournal(id)
                        dismissProgress()
                        // The "user_list" string is passed to the detail screen along with the
                        // loaded journal.
                        startActivity(JournalDetailActivity.createIntent(this@UserListActivity, journal, "user_list"))
                    }
                }
            }
            UserListType.LIKE_MEMO, UserListType.LIKE_MEMO_TWEET -> {
                binding.button.setText(R.string.show_memo)
                binding.button.setOnClickListener {
                    startActivity(MemoListActivity.createIntentForMemoDetail(this, id, true, null, "user_list"))
                }
            }
            else -> {}
        }
    }

    /**
     * Only the ten like, follow, block and member types listed here use UserListFragment with type
     * and id. The two search types get their selectable fragments, and any other enum value
     * throws.
     */
    private fun getFragment(): ISearchableFragment {
        return when (type) {
            UserListType.FOLLOW, UserListType.FOLLOWER, UserListType.LIKE_ACTIVITY,
            UserListType.LIKE_JOURNAL, UserListType.LIKE_IMAGE, UserListType.BLOCK,
            UserListType.ACTIVITY_MEMBER, UserListType.ACTIVITY_NEAR_BY_USER,
            UserListType.LIKE_MEMO, UserListType.LIKE_MEMO_TWEET -> {
                UserListFragment.createInstance(type, id)
            }
            UserListType.MULTI_SELECTABLE_SEARCH -> {
                MultiSelectableUserListFragment.createInstance(selectedUsers, usePreferencesSelectedUsers)
            }
            UserListType.SINGLE_SELECTABLE_SEARCH -> {
                SingleSelectableUserListFragment.createInstance()
            }
            else -> throw IllegalStateException("UserListType is not correct.")
        }
    }

    companion object {
        /**
         * Each builder sets ACTION_VIEW and stores the type as its enum name, which the type
         * property turns back into the enum with valueOf. showDetailButton becomes "show_footer".
         */
        fun createIntentForLikeActivityUserList(context: Context, id: Long, showDetailButton: Boolean): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.LIKE_ACTIVITY.name)
                .putExtra("id", id)
                .putExtra("show_footer", showDetailButton)
        }

        fun createIntentForFollowUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.FOLLOW.name)
                .putExtra("id", id)
        }

        fun createIntentForFollowerUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.FOLLOWER.name)
                .putExtra("id", id)
        }

        fun createIntentForLikeJournalUserList(context: Context, id: Long, showDetailButton: Boolean): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.LIKE_JOURNAL.name)
                .putExtra("id", id)
                .putExtra("show_footer", showDetailButton)
        }

        /**
         * isTweet selects LIKE_MEMO_TWEET instead of LIKE_MEMO. Both share the same fragment and
         * the same memo footer.
         */
        fun createIntentForLikeMemoUserList(context: Context, id: Long, showDetailButton: Boolean, isTweet: Boolean): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", if (isTweet) UserListType.LIKE_MEMO_TWEET.name else UserListType.LIKE_MEMO.name)
                .putExtra("id", id)
                .putExtra("show_footer", showDetailButton)
        }

        fun createIntentForBlockUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.BLOCK.name)
                .putExtra("id", id)
        }

        fun createIntentForLikeImageUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.LIKE_IMAGE.name)
                .putExtra("id", id)
        }

        /**
         * The ArrayList is put as a Serializable extra, which selectedUsers reads back under
         * "users" as the initial selection.
         */
        fun createIntentForMultiSelectableUserList(context: Context, users: ArrayList<User>): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.MULTI_SELECTABLE_SEARCH.name)
                .putExtra("users", users)
        }

        /**
         * Adds no "users" extra, so selectedUsers is null, and the selection returns through
         * preferences rather than the result Intent.
         */
        fun createIntentForMultiSelectableLimitedUserList(context: Context): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.MULTI_SELECTABLE_SEARCH.name)
                .putExtra("use_preferences_selected_users", true)
        }

        /**
         * Sets neither id nor footer, so id reads as 0, and setResultIfNeeded sends no result for
         * this type.
         */
        fun createIntentForSingleSelectableUserList(context: Context): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.SINGLE_SELECTABLE_SEARCH.name)
        }

        fun createIntentForActivityMemberList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.ACTIVITY_MEMBER.name)
                .putExtra("id", id)
        }

        fun createIntentForActivityNearByUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra("type", UserListType.ACTIVITY_NEAR_BY_USER.name)
                .putExtra("id", id)
        }
    }
}
