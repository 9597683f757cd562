package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.extension.showErrorToast
import app.res.ResourceIds
import app.ui.binding.RecyclerToolbarBinding
import app.viewmodel.BadgeRegionViewModel
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.view.adapter.recyclerview.BadgeAllFilterSettingAdapter

/**
 * The regions that the list of all badges is narrowed to: each region's check is kept in the local
 * database as it is tapped, and the list reads it again when this screen closes.
 */
@AndroidEntryPoint
class BadgeAllFilterSettingActivity : Hilt_BadgeAllFilterSettingActivity() {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, BadgeAllFilterSettingActivity::class.java)
    }

    private val binding by lazy { RecyclerToolbarBinding.inflate(layoutInflater) }
    private val viewModel: BadgeRegionViewModel by viewModels()
    private val adapter by lazy { BadgeAllFilterSettingAdapter(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setTitle(ResourceIds.filterLabel)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        viewModel.state.observe(this) { adapter.submitList(it.items) }
        viewModel.events.observe(this) { event ->
            when (event) {
                is BadgeRegionViewModel.Event.ShowErrorToast -> showErrorToast(event.throwable)
            }
        }
        viewModel.load()
    }
}
