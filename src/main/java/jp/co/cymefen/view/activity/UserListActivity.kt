/*
 * Shows one list of users in a search-toolbar layout and picks the list fragment from the "type"
 * string extra written by the companion's intent factories. The factories store "type", "id" and,
 * for some lists, "show_footer", "users" or "use_preferences_selected_users"; lazy properties read
 * each extra back once. onCreate sets the title and switches to the search toolbar for the
 * selectable types. It then prepares the footer button and adds a fragment, or reuses the one the
 * fragment manager restored. Every back press runs setResultIfNeeded before finish, so a
 * multi-select list hands its chosen users back to the caller either as a result extra or through
 * PreferenceRepository.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SearchToolbarBinding
import app.extension.getArrayListExtra
import app.extension.showErrorToast
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.view.customview.SearchToolbarView
import jp.co.cymefen.view.fragment.ISearchableFragment
import jp.co.cymefen.view.fragment.MultiSelectableUserListFragment
import jp.co.cymefen.view.fragment.SingleSelectableUserListFragment
import jp.co.cymefen.view.fragment.UserListFragment
import jp.co.cymefen.view.model.UserListType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.res.ResourceIds
import app.res.ViewIds
import java.io.Serializable
import javax.inject.Inject

/**
 * Registers a back callback, search callbacks and footer button listeners that all read the lazy
 * intent values, so every one of them sees the same type and id.
 */
class UserListActivity : Hilt_UserListActivity() {

    // For Hilt DI

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    /**
     * Used only by the LIKE_JOURNAL footer button, which loads the journal before opening its
     * detail screen.
     */
    @Inject
    lateinit var journalUseCase: JournalUseCase

    /**
     * Used only on back from a multi-select list started with use_preferences_selected_users, to
     * store the selection instead of putting it in the result intent.
     */
    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    /**
     * Every factory sets ACTION_VIEW and writes the enum name under "type"; the lazy readers below
     * depend on these exact extra keys.
     */
    companion object {

        fun createIntentForFollowUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.FOLLOW.name
                )
                .putExtra("id", id)
        }

        fun createIntentForFollowerUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.FOLLOWER.name
                )
                .putExtra("id", id)
        }

        fun createIntentForBlockUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.BLOCK.name
                )
                .putExtra("id", id)
        }

        /**
         * Both memo types get the same footer button that opens the memo screen; isMemoTweet only
         * changes which name is stored and so which type the fragment receives.
         */
        fun createIntentForLikeMemoUserList(
            context: Context,
            id: Long,
            showFooter: Boolean,
            isMemoTweet: Boolean
        ): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    if (isMemoTweet) UserListType.LIKE_MEMO_TWEET.name else UserListType.LIKE_MEMO.name
                )
                .putExtra("id", id)
                .putExtra("show_footer", showFooter)
        }

        /**
         * With showFooter true, the footer button fetches the activity by this id and opens its
         * detail screen.
         */
        fun createIntentForLikeActivityUserList(
            context: Context,
            id: Long,
            showFooter: Boolean
        ): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.LIKE_ACTIVITY.name
                )
                .putExtra("id", id)
                .putExtra("show_footer", showFooter)
        }

        /**
         * With showFooter true, the footer button fetches the journal by this id and opens its
         * detail screen.
         */
        fun createIntentForLikeJournalUserList(
            context: Context,
            id: Long,
            showFooter: Boolean
        ): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.LIKE_JOURNAL.name
                )
                .putExtra("id", id)
                .putExtra("show_footer", showFooter)
        }

        fun createIntentForLikeImageUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.LIKE_IMAGE.name
                )
                .putExtra("id", id)
        }

        fun createIntentForActivityMemberList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.ACTIVITY_MEMBER.name
                )
                .putExtra("id", id)
        }

        fun createIntentForActivityNearByUserList(context: Context, id: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.ACTIVITY_NEAR_BY_USER.name
                )
                .putExtra("id", id)
        }

        /**
         * The badge id goes under the shared "id" key, so UserListFragment receives it just like a
         * user or activity id.
         */
        fun createIntentForBadgeAcquiredUser(context: Context, badgeId: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.BADGE_ACQUIRED_USER.name
                )
                .putExtra("id", badgeId)
        }

        fun createIntentForBadgeChallenger(context: Context, badgeId: Long): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.BADGE_CHALLENGER.name
                )
                .putExtra("id", badgeId)
        }

        /**
         * No "id" is written, so the id property falls back to 0, and the single-select fragment
         * is created without it anyway.
         */
        fun createIntentForSingleSelectableUserList(context: Context): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.SINGLE_SELECTABLE_SEARCH.name
                )
        }

        /**
         * The list stored under "users" is read back by selectedUsers and passed to the
         * multi-select fragment as its starting selection.
         */
        fun createIntentForMultiSelectableUserList(
            context: Context,
            selectedUsers: ArrayList<User>
        ): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.MULTI_SELECTABLE_SEARCH.name
                )
                .putExtra("users", selectedUsers)
        }

        /**
         * Uses the same type as the previous factory, but without "users"; the flag makes the
         * fragment and setResultIfNeeded work through PreferenceRepository instead of intent
         * extras.
         */
        fun createIntentForMultiSelectableLimitedUserList(context: Context): Intent {
            return Intent(context, UserListActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .putExtra(
                    "type",
                    UserListType.MULTI_SELECTABLE_SEARCH.name
                )
                .putExtra("use_preferences_selected_users", true)
        }
    }

    /**
     * Lazy so the layout is inflated on first use, which is setContentView in onCreate.
     */
    private val binding by lazy { SearchToolbarBinding.inflate(layoutInflater) }

    /**
     * A missing "type" extra throws, while a present extra that getStringExtra returns as null
     * falls back to FOLLOW; an unknown name makes valueOf throw.
     */
    private val type by lazy {
        if (!intent.hasExtra("type")) throw IllegalStateException("This activity must be set UserListType.")

        val type = intent.getStringExtra("type")
        UserListType.valueOf(type ?: UserListType.FOLLOW.name)
    }

    /**
     * Defaults to 0 when no id was passed, as with both selectable factories.
     */
    private val id by lazy { intent.getLongExtra("id", 0) }

    /**
     * Null unless the non-limited multi-select factory was used.
     */
    private val selectedUsers by lazy {
        if (intent.hasExtra("users")) intent.getArrayListExtra<User>("users") else null
    }

    private val usePreferencesSelectedUsers by lazy {
        intent.getBooleanExtra("use_preferences_selected_users", false)
    }

    private val showFooter by lazy { intent.getBooleanExtra("show_footer", false) }

    /**
     * Set once in onCreate, to either the new fragment or the restored one; the search callbacks
     * and setResultIfNeeded read it later.
     */
    private var userListFragment: ISearchableFragment? = null

    /**
     * Builds a new fragment on every read, so onCreate reads it only when no fragment was
     * restored.
     */
    private val fragment: ISearchableFragment
        get() = when (type) {
            UserListType.FOLLOW, UserListType.FOLLOWER, UserListType.LIKE_ACTIVITY,
            UserListType.LIKE_JOURNAL, UserListType.LIKE_IMAGE, UserListType.BLOCK,
            UserListType.ACTIVITY_MEMBER, UserListType.ACTIVITY_NEAR_BY_USER,
            UserListType.LIKE_MEMO, UserListType.LIKE_MEMO_TWEET,
            UserListType.BADGE_ACQUIRED_USER, UserListType.BADGE_CHALLENGER -> UserListFragment.createInstance(
                type, id
            )
            UserListType.SINGLE_SELECTABLE_SEARCH -> SingleSelectableUserListFragment.createInstance()
            UserListType.MULTI_SELECTABLE_SEARCH -> MultiSelectableUserListFragment.createInstance(selectedUsers, usePreferencesSelectedUsers)
            // CROSSING_SEARCH is one enum value this screen refuses; an intent carrying it fails
            // here when the fragment is built.
            UserListType.CROSSING_SEARCH -> throw IllegalStateException("UserListType is not correct.")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so every back press, including those sent from the toolbar arrow
        // and the search bar's back button, sets the result before the activity finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResultIfNeeded()
                finish()
            }
        })

        setContentView(binding.root)
        binding.toolbar.setTitle(type.getTitleResId(true))
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // The selectable lists swap the plain toolbar for the search toolbar; all other types keep
        // the plain toolbar with its title.
        if (type == UserListType.MULTI_SELECTABLE_SEARCH || type == UserListType.SINGLE_SELECTABLE_SEARCH) {
            binding.toolbar.visibility = View.GONE
            binding.searchToolbarView.visibility = View.VISIBLE
            bindSearchView()
        }

        bindFooter()

        // After recreation the fragment manager brings back the fragment under this tag; reusing
        // it avoids adding a second list on top. Every fragment class is added under
        // UserListFragment's simple name, so the lookup finds any of them.
        val fragment = supportFragmentManager.findFragmentByTag(UserListFragment::class.java.simpleName)
        if (fragment == null) {
            userListFragment = this.fragment.also {
                supportFragmentManager.beginTransaction().add(
                    ViewIds.fragmentContainer, it as Fragment, UserListFragment::class.java.simpleName
                ).commit()
            }
        } else {
            // The cast relies on every fragment added under this tag implementing
            // ISearchableFragment.
            userListFragment = fragment as ISearchableFragment
        }
    }

    private fun bindSearchView() {
        binding.searchToolbarView.setHint(ResourceIds.userSearchHint)
        binding.searchToolbarView.setCallback(object : SearchToolbarView.Callback {
            override fun onBackClicked() {
                onBackPressedDispatcher.onBackPressed()
            }

            override fun onFocused() {
                // Do nothing
            }

            override fun onTextChanged(text: String) {
                // Do nothing
            }

            // Clearing reruns the search with an empty keyword; with no fragment or a null
            // parameter nothing happens.
            override fun onTextCleared() {
                val parameter = userListFragment?.parameter
                parameter?.keyword = ""
                if (parameter != null) {
                    userListFragment?.setSearchParameter(parameter, true)
                }
            }

            // The search runs only when the user submits the text; onTextChanged deliberately
            // ignores typing.
            override fun onSearchClicked(text: String) {
                val parameter = userListFragment?.parameter
                parameter?.keyword = text
                if (parameter != null) {
                    userListFragment?.setSearchParameter(parameter, true)
                }
            }
        })
    }

    /**
     * With the footer shown, only the memo, journal and activity types get a labelled button; for
     * any other type the footer is visible but its button has no action.
     */
    private fun bindFooter() {
        if (showFooter) {
            binding.includedLayout.root.visibility = View.VISIBLE
            binding.bodyLayout.visibility = View.VISIBLE

            when (type) {
                UserListType.LIKE_MEMO, UserListType.LIKE_MEMO_TWEET -> {
                    binding.actionButton.setText(ResourceIds.viewMemo)
                    binding.actionButton.setOnClickListener {
                        startActivity(
                            MemoListActivity.createIntentForMemoDetail(
                                this,
                                id,
                                true,
                                null,
                                "user_list"
                            )
                        )
                    }
                }

                UserListType.LIKE_JOURNAL -> {
                    binding.actionButton.setText(ResourceIds.viewJournal)
                    binding.actionButton.setOnClickListener {
                        showProgress()
                        // On failure the handler hides the progress indicator and shows the error,
                        // so the indicator never stays on screen; on success it is dismissed
                        // before the detail screen starts.
                        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                            dismissProgress()
                            showErrorToast(e)
                        }) {
                            val journal = journalUseCase.getJournal(id)
                            dismissProgress()
                            startActivity(
                                JournalDetailActivity.createIntent(
                                    this@UserListActivity,
                                    journal,
                                    "user_list"
                                )
                            )
                        }
                    }
                }
                // Same flow as the journal button: fetch by id, dismiss progress, open the detail
                // screen, or toast the error.
                UserListType.LIKE_ACTIVITY -> {
                    binding.actionButton.setText(ResourceIds.viewActivity)
                    binding.actionButton.setOnClickListener {
                        showProgress()
                        lifecycleScope.launch(CoroutineExceptionHandler { _, e ->
                            dismissProgress()
                            showErrorToast(e)
                        }) {
                            val activity = activityUseCase.getActivity(id)
                            dismissProgress()
                            startActivity(
                                ActivityDetailActivity.createIntent(
                                    this@UserListActivity,
                                    activity
                                )
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only multi-select lists return data; for every other type the back press just finishes
     * without setting a result.
     */
    private fun setResultIfNeeded() {
        if (type != UserListType.MULTI_SELECTABLE_SEARCH) return

        // The cast is valid because, for this type, the fragment getter always builds a
        // MultiSelectableUserListFragment.
        val fragment = userListFragment as MultiSelectableUserListFragment
        val intent = Intent().apply {
            // When the flag is true, the selection goes to PreferenceRepository and the result
            // intent carries no extra; when false, it travels as the "users" extra. RESULT_OK is
            // set in both cases.
            if (usePreferencesSelectedUsers) {
                preferenceRepository.setTempUsers(ArrayList(fragment.allSelectedUsers))
            } else {
                // The selection is sent as a typed array cast to Serializable, not as the
                // ArrayList the factory accepted.
                putExtra("users", fragment.allSelectedUsers.toTypedArray() as Serializable)
            }
        }
        setResult(RESULT_OK, intent)
    }
}
