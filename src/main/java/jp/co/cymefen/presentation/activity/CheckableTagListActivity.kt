/*
 * Lets the user pick tags from a list, search them by keyword and create new ones, then returns
 * the chosen tags to the caller. The incoming selection arrives in the "tag" extra and is held in
 * selectedTags. That list is handed to every new adapter, and the back handler returns it under
 * the same key with RESULT_OK. Refresh, search and clearing the search all go through
 * resetAndLoad, which rebuilds the adapter and resets paging before load runs. The keyword field
 * decides which query load makes.
 */
package jp.co.cymefen.presentation.activity

import N5.F_2
import N5.N_2

import R5.K_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import d6.f
import d6.h_2
import d6.t_2

import dagger.hilt.android.AndroidEntryPoint

import g1.d

import java.util.ArrayList

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.CheckableTagListAdapter
import jp.co.cymefen.presentation.view.SearchToolbarView

import K5.a_2

import o5.b_2

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

@AndroidEntryPoint
class CheckableTagListActivity : Hilt_CheckableTagListActivity() {

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    private lateinit var binding: K_2
    private var keyword: String? = null
    private lateinit var selectedTags: ArrayList<Tag>

    companion object {
        // The back handler returns the result under this same "tag" key, so callers read it from
        // there.
        fun createIntent(activity: Activity, selectedTags: ArrayList<Tag>): Intent {
            return Intent(activity, CheckableTagListActivity::class.java)
                .putExtra("tag", selectedTags)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the current selection back to the caller when leaving the screen
        onBackPressedDispatcher.h(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val data = Intent().putExtra("tag", selectedTags)
                setResult(RESULT_OK, data)
                finish()
            }
        })

        binding = androidx.databinding.g_2.j(this, N5.K_2.t)
        // selectedTags has to be set before resetAndLoad, which hands it to the adapter; reading
        // the lateinit field earlier would throw.
        selectedTags = intent.f("tag")

        render()
        resetAndLoad()
    }

    private fun addNewTag() {
        b1.c_2(this).apply {
            z(N_2.Z)
            d { _, text ->
                postTag(text.toString())
            }
            w(N_2.le)
            r(android.R.string.cancel)
            b(true)
        }.show()
    }

    // Without a keyword the tag groups are shown, otherwise paged search results
    private fun load() {
        // Both null and empty pick the group listing; onSearchClicked already turns an empty query
        // into null.
        if (keyword.isNullOrEmpty()) {
            binding.recyclerView.startRefresh()
            disposables.a(activityUseCase.P()
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    // Passes false where the search branch passes hasMore, so group mode reports
                    // no further pages.
                    binding.recyclerView.handleSuccess(it.tagGroups, false)
                }, {
                    binding.recyclerView.handleFailure(it)
                })
            )
        } else {
            binding.recyclerView.startRefresh()
            // The else branch runs only with a non-empty keyword. The page index comes from the
            // list, so each load-more call fetches the next page.
            disposables.a(activityUseCase.j0(keyword!!, binding.recyclerView.pageIndex)
                .m0(a_2.c())
                .X(b_2.e())
                .j0({
                    binding.recyclerView.handleSuccess(it.tags, it.hasMore())
                }, {
                    binding.recyclerView.handleFailure(it)
                })
            )
        }
    }

    private fun postTag(tag: String?) {
        // Empty or null input returns before the progress indicator is shown.
        if (tag.isNullOrEmpty()) return
        showProgress()
        disposables.a(activityUseCase.Z(tag)
            .m0(a_2.c())
            .X(b_2.e())
            .j0({
                hideProgress()
                // The created tag joins the selection without a reload, so it is part of the
                // result returned on back.
                selectedTags.add(it)
                h_2.c(this, N_2.Gm, Toast.LENGTH_SHORT)
            }, {
                hideProgress()
                h_2.a(this@CheckableTagListActivity, it)
            })
        )
    }

    private fun render() {
        binding.recyclerView.setOnRefreshListener { resetAndLoad() }
        binding.recyclerView.setOnLoadMoreListener { load() }

        binding.recyclerView.setEmptyTexts(N_2.Fm, N_2.Mh)

        binding.recyclerView.rawRecyclerView.setBackgroundColor(ContextCompat.getColor(this, F_2.b))
        // Bottom padding with clipping turned off lets the last rows scroll into the padded area
        // instead of being cut off.
        binding.recyclerView.rawRecyclerView.setPadding(0, 0, 0, t_2.b(80))
        binding.recyclerView.rawRecyclerView.clipToPadding = false

        binding.addButton.setOnClickListener { addNewTag() }

        binding.searchToolbar.setHint(N_2.gk)
        binding.searchToolbar.setCallback(object : SearchToolbarView.Callback {
            override fun onBackClicked() {
                onBackPressedDispatcher.k()
            }

            override fun onFocused() {

            }

            override fun onSearchClicked(keyword: String) {
                // An empty search is stored as null, so load falls back to the group listing.
                this@CheckableTagListActivity.keyword = if (keyword.isEmpty()) null else keyword
                resetAndLoad()
            }

            override fun onTextChanged(keyword: String) {
            }

            override fun onTextCleared() {
                this@CheckableTagListActivity.keyword = null
                resetAndLoad()
            }
        })
    }

    private fun resetAndLoad() {
        // The callback swaps in the list the adapter reports, so later adapters and the back
        // result see the user's changes.
        val adapter = CheckableTagListAdapter(selectedTags) {
            selectedTags = it
        }
        binding.recyclerView.rawRecyclerViewAdapter = adapter

        // Paging is reset before load so the fresh adapter starts from the first page.
        binding.recyclerView.resetLoadMore()
        load()
    }
}
