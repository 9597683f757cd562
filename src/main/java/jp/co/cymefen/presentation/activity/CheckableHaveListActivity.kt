/*
 * Lets the user tick gear items ("haves") belonging to one user, starting from a list passed in,
 * and returns the selection on back. onCreate registers the back handler, inflates the layout,
 * requires a user id and reads the preselected list. It then calls render to wire the views and
 * load to fetch the first page. The same list object is handed to CheckableHaveListAdapter and put
 * into the result intent.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityCheckableHaveListBinding
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.usecase.HaveUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.CheckableHaveListAdapter
import jp.co.cymefen.presentation.util.DisplayUtils
import jp.co.cymefen.presentation.util.GearNavigator
import jp.co.cymefen.presentation.util.IntentUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CheckableHaveListActivity : Hilt_CheckableHaveListActivity() {
    @Inject
    lateinit var haveUseCase: HaveUseCase

    private var userId: Long = 0
    private lateinit var selectedItems: ArrayList<Have>
    lateinit var binding: ActivityCheckableHaveListBinding

    private fun load() {
        binding.D.startRefresh()
        // A failed fetch goes to the list view's failure handling instead of crashing the
        // coroutine.
        lifecycleScope.launch(CoroutineExceptionHandler { _, t -> binding.D.handleFailure(t) }) {
            // The page fetched depends on the list view's pageIndex, because both pull-to-refresh
            // and load-more call this same method.
            val response = haveUseCase.fetchHaves(userId, binding.D.pageIndex)
            binding.D.handleSuccess(response.haves, response.hasMore())
        }
    }

    private fun render() {
        binding.E.apply {
            title = getString(R.string.F7)
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        binding.C.apply {
            setText(R.string.X)
            setIconResource(R.drawable.h2)
        }

        binding.D.apply {
            rawRecyclerViewAdapter = CheckableHaveListAdapter(selectedItems)
            setEmptyTexts(R.string.F7, R.string.Mh)
            setOnRefreshListener { load() }
            setOnLoadMoreListener { load() }
            // The 80dp is converted to pixels and leaves scroll room below the last row.
            rawRecyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(80))
        }

        // Opens gear registration for the same user whose items are listed.
        binding.C.setOnClickListener { GearNavigator.openGearRegistration(this, userId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This callback is enabled from the start, so every back press goes through it, including
        // the toolbar's navigation button. It sets RESULT_OK with the current selection under
        // "gears" before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_OK, Intent().putExtra("gears", selectedItems))
                finish()
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.P)

        // getLongExtra returns the default 0 when the id is missing.
        userId = intent.getLongExtra(PARAM_USER_ID, 0)
        if (userId == 0L) {
            // Throws IllegalStateException, which stops the activity from starting.
            error("User ID is required")
        }

        // Without a passed-in list, the selection starts empty.
        selectedItems = IntentUtils.getSerializableArrayListExtra(intent, "gears") ?: ArrayList()

        render()
        load()
    }

    companion object {
        private const val PARAM_USER_ID = "id"
        private const val PARAM_SELECTED_ITEMS = "gears"

        /**
         * The selection goes in under the same "gears" key that the result intent uses.
         */
        fun createIntent(activity: Activity, userId: Long, selectedGears: ArrayList<Have>): Intent =
            Intent(activity, CheckableHaveListActivity::class.java)
                .putExtra(PARAM_USER_ID, userId)
                .putExtra(PARAM_SELECTED_ITEMS, selectedGears)
    }
}
