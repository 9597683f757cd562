/*
 * SearchPresenter is bound in ACTIVITY mode to this activity's lifecycle scope and to the search
 * views in ChipsSearchBinding. Its state rides in the activity's bundle: restoreState in onCreate,
 * storeState on save and onDestroy when the activity ends. The list is an ActivityListFragment in
 * the search frame. When the presenter starts a search, onStartSearch looks that fragment up and
 * passes the parameter on.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.res.ViewIds
import app.ui.binding.ChipsSearchBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.view.fragment.ActivityListFragment
import jp.co.cymefen.view.model.ActivityListType
import jp.co.cymefen.view.model.CrossSearchMode
import jp.co.cymefen.view.presenter.SearchPresenter

/**
 * The user's own activities (ActivityListFragment's MINE list) under the cross search's keyword
 * box: a search started in the box filters the list.
 */
@AndroidEntryPoint
class MyActivityListActivity : Hilt_MyActivityListActivity() {
    companion object {
        private const val KEY_USER_ID = "user_id"

        fun createIntent(context: Context, userId: Long): Intent =
            Intent(context, MyActivityListActivity::class.java).putExtra(KEY_USER_ID, userId)
    }

    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * Lazy, so inflation waits until layoutInflater is usable. setContentView is its first use.
     */
    private val binding by lazy { ChipsSearchBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back closes the presenter's suggestions first; the screen finishes when it has none open.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (presenter.onBackPressed()) {
                    finish()
                }
            }
        })

        setContentView(binding.root)
        // The empty layout starts hidden on every creation.
        binding.emptyLayout.visibility = View.GONE

        presenter.onCreate(this, lifecycleScope, CrossSearchMode.ACTIVITY, recyclerView = binding.list, progressBar = binding.progress, backImageView = binding.icon, chipsEditText = binding.chipsInput)
        // Called on fresh starts too, when savedInstanceState is null.
        presenter.restoreState(savedInstanceState)

        // A recreated activity keeps the fragment that the manager restores.
        if (savedInstanceState == null) {
            // A missing user id reads as 0L.
            val fragment = ActivityListFragment.createInstance(ActivityListType.MINE, intent.getLongExtra(KEY_USER_ID, 0L))
            replaceFragment(ViewIds.searchFrame, fragment)
        }

        // The fragment is looked up when a search starts, not now, so a fragment restored after
        // recreation is found as well. The safe cast makes the search a no-op if the frame holds
        // anything else.
        presenter.onStartSearch = { parameter ->
            (supportFragmentManager.findFragmentById(ViewIds.searchFrame) as? ActivityListFragment)?.setSearchParameter(parameter, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle that restoreState reads back in onCreate.
        presenter.storeState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter cleanup runs after the activity's own destroy.
        presenter.onDestroy()
    }
}
