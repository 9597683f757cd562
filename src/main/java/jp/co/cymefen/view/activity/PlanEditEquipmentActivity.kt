/*
 * Lets the user check gears for the plan held by the shared PlanPostEditor. load fetches the gear
 * list into a refreshable list view, and pull-to-refresh runs it again. The adapter reports the
 * checked set through its listener. That set is handed to editor.gears when the screen is left by
 * back or by the toolbar arrow.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ListScreenBinding2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Gear
import jp.co.cymefen.domain.module.PlanPostEditor
import jp.co.cymefen.domain.usecase.PlanUseCase
import jp.co.cymefen.view.adapter.recyclerview.GearListAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R

@AndroidEntryPoint
class PlanEditEquipmentActivity : Hilt_PlanEditEquipmentActivity() {

    @Inject
    lateinit var planUseCase: PlanUseCase

    @Inject
    lateinit var editor: PlanPostEditor

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditEquipmentActivity::class.java)
        }
    }

    /**
     * Created once and kept across reloads, so the checked set survives a refresh.
     */
    private val adapter = GearListAdapter()

    private lateinit var binding: ListScreenBinding2
    /**
     * Replaced by editor.gears in onCreate; the same list instance is then given to the adapter.
     */
    private var selectedGears: ArrayList<Gear> = arrayListOf()

    private fun load() {
        // The loading state started here ends in either handleSuccess or handleFailure.
        binding.recyclerView.startRefresh()
        // Errors from fetchGears() are routed to the list view's failure state instead of crashing
        // the launch.
        val handler = CoroutineExceptionHandler { _, throwable: Throwable ->
            binding.recyclerView.handleFailure(throwable)
        }
        lifecycleScope.launch(handler) {
            val gearsResponse = planUseCase.fetchGears()
            binding.recyclerView.handleSuccess(gearsResponse.gears, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Leaving the screen hands the current selection back to the editor
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // If nothing was checked or unchecked, the listener never fired, so the editor
                // gets back the list it handed out.
                editor.gears = selectedGears
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        binding = ListScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // Leaves before anything is wired when the editor has no plan loaded.
        if (!editor.isDataLoaded) {
            finish()
            return
        }

        selectedGears = editor.gears
        binding.toolbar.setTitle(R.string.equipment_list)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The selection is seeded before the list loads, so the fetched gears appear already
        // checked.
        adapter.setSelectedGears(selectedGears)
        adapter.setListener(object : GearListAdapter.OnGearsCheckListener {
            override fun onGearsCheck(selectedGears: ArrayList<Gear>) {
                // The qualified this assigns the activity's property, since the parameter has the
                // same name.
                this@PlanEditEquipmentActivity.selectedGears = selectedGears
            }
        })

        binding.recyclerView.setEmptyTexts(R.string.equipment_list, R.string.equipment_list_empty)
        binding.recyclerView.rawRecyclerViewAdapter = adapter
        binding.recyclerView.setOnRefreshListener { load() }

        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Forwards each state save to the shared editor that holds the plan's gears.
        editor.onSaveInstanceState()
    }
}
