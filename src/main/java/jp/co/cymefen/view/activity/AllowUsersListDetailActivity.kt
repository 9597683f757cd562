/*
 * The list id and the delete flag come from the intent. load fetches the list and builds a new
 * adapter, both at start and on every update event from the bus. delete removes the list on the
 * server, posts a delete event and closes the screen. Both run in the lifecycle scope and show the
 * progress bar; on failure the error handler hides the bar and shows an error toast.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.extension.showErrorToast
import app.res.ResourceIds
import app.ui.binding.RelativeListBinding
import app.view.showConfirmDialog
import bus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import event.AllowUsersListDeleteEvent
import event.AllowUsersListUpdateEvent
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.view.adapter.recyclerview.AllowUserAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * One list of the users allowed to see a limited post: its name and members (a member opens the
 * user's page), a button that edits it and, where the caller allows it, a menu item that deletes
 * it after a confirmation. It loads again when a list is saved.
 */
@AndroidEntryPoint
class AllowUsersListDetailActivity : Hilt_AllowUsersListDetailActivity() {

    @Inject lateinit var activityUseCase: ActivityUseCase

    private val binding by lazy { RelativeListBinding.inflate(layoutInflater) }
    /**
     * Without the extra the id is 0, and 0 is what load and delete then send.
     */
    private val listId by lazy { intent.getLongExtra(EXTRA_ID, 0L) }
    private val showDelete by lazy { intent.getBooleanExtra(EXTRA_SHOW_DELETE, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        if (showDelete) {
            // The item is added in code rather than from a menu resource; its listener returns
            // true to mark the click handled.
            binding.toolbar.menu.add(ResourceIds.delete).setOnMenuItemClickListener {
                RidgeDialog(this).showConfirmDialog { delete() }
                true
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.actionButton.setOnClickListener {
            startActivity(AllowUsersListEditActivity.createIntentAsEdit(this, listId))
        }
        // Once subscribed, bus events arrive in onSubscribeEventBus below.
        subscribeBus()
        load()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)
        // Any update event reloads this list, whichever list was saved, because nothing in the
        // event is checked here.
        if (event is AllowUsersListUpdateEvent) load()
    }

    private fun load() {
        binding.progressBar.isVisible = true
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.progressBar.isVisible = false
            showErrorToast(throwable)
        }) {
            val allowUsersList = activityUseCase.getMyAllowUsersList(listId)
            binding.progressBar.isVisible = false
            binding.toolbar.title = allowUsersList.name
            // Each load replaces the adapter with a new one built on a mutable copy of the
            // members, so the rows are rebuilt rather than updated in place.
            binding.recyclerView.adapter = AllowUserAdapter(AllowUserAdapter.Mode.LIST_NONE, allowUsersList.allowUsers.toMutableList()).apply {
                onMemberClick = { user -> startActivity(UserDetailActivity.createIntent(this@AllowUsersListDetailActivity, user)) }
            }
        }
    }

    private fun delete() {
        binding.progressBar.isVisible = true
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            binding.progressBar.isVisible = false
            showErrorToast(throwable)
        }) {
            // The delete event is posted only after the server call returns, and finish comes
            // after it. On failure the screen stays open with the toast.
            activityUseCase.deleteMyAllowUsersList(listId)
            EventBus.getInstance().post(AllowUsersListDeleteEvent())
            finish()
        }
    }

    companion object {
        private const val EXTRA_ID = "id"
        private const val EXTRA_SHOW_DELETE = "show_delete"

        /**
         * Both extras are always put, so the defaults in the lazy reads apply only to intents
         * built some other way.
         */
        fun createIntent(activity: Activity, id: Long, showDelete: Boolean): Intent {
            return Intent(activity, AllowUsersListDetailActivity::class.java)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_SHOW_DELETE, showDelete)
        }
    }
}
