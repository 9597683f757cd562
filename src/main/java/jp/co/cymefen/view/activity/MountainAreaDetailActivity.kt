/*
 * onCreate wires the toolbar, description and a RecyclerView with MountainListAdapter. It then
 * launches a coroutine on lifecycleScope that fetches the area by the intent's id and fills the
 * title, description and list. A failed fetch reaches the CoroutineExceptionHandler and shows an
 * error toast, leaving the views as they were. Tapping a mountain opens MapDetailActivity through
 * its mountain factory without a from tag.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extension.showErrorToast
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.usecase.MountainUseCase
import jp.co.cymefen.view.adapter.recyclerview.MountainListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

/**
 * One mountain area: its name, description and mountains; a mountain opens its map detail.
 */
@AndroidEntryPoint
class MountainAreaDetailActivity : Hilt_MountainAreaDetailActivity() {

    @Inject
    lateinit var mountainUseCase: MountainUseCase

    companion object {
        private const val KEY_AREA_ID = "area_id"

        fun createIntent(activity: Activity, areaId: Long): Intent =
            Intent(activity, MountainAreaDetailActivity::class.java).putExtra(KEY_AREA_ID, areaId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mountain_area_detail)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val description = findViewById<TextView>(R.id.description)
        val adapter = MountainListAdapter { mountain ->
            startActivity(MapDetailActivity.createIntentForMountain(this, mountain))
        }
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        // The coroutine is cancelled with the activity's lifecycle. It is started on every
        // onCreate, recreations included.
        lifecycleScope.launch(CoroutineExceptionHandler { _, tr -> showErrorToast(tr) }) {
            // A missing extra yields area id 0.
            val area = mountainUseCase.fetchMountainArea(intent.getLongExtra(KEY_AREA_ID, 0L))
            toolbar.title = area.name
            description.text = area.description
            // A null mountains list is shown as an empty list.
            adapter.submitList(area.mountains.orEmpty())
        }
    }
}
