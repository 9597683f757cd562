/*
 * Lets the user pick food, trail snack and water values for the plan held by the injected
 * PlanPostEditor, each through a single-choice dialog. onCreate copies the three plan values into
 * local fields, wires each detail row to its dialog and renders the rows. A dialog selection
 * updates only the local field and re-renders its row. The local values go back into editor.plan
 * only when back is pressed, after which the activity returns RESULT_OK and finishes.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DetailBinding
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import jp.co.cymefen.domain.module.PlanPostEditor
import kotlin.math.max
import app.res.ResourceIds

@AndroidEntryPoint
class PlanEditFoodAndWaterActivity : Hilt_PlanEditFoodAndWaterActivity() {
    private val binding by lazy { DetailBinding.inflate(layoutInflater) }

    @Inject
    lateinit var editor: PlanPostEditor
    /**
     * These are working copies of the plan values; null means unset and renders as the unset text.
     */
    private var water: Float? = null
    private var food: Int? = null
    private var trailSnack: Boolean? = null

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditFoodAndWaterActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Nulls are copied as well, so a value left unset stays unset in the plan.
                editor.plan.let {
                    it.food = food
                    it.trailSnack = trailSnack
                    it.water = water
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
        setContentView(binding.root)

        // The plan is read only once the editor reports its data loaded; otherwise the activity
        // closes before any field or row is set.
        if (!editor.isDataLoaded) { finish(); return }
        food = editor.plan.food
        trailSnack = editor.plan.trailSnack
        water = editor.plan.water

        binding.toolbar.apply {
            setTitle(ResourceIds.plan_edit_int_and_water_screen_title)
            setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        }
        binding.secondDetail.setOnClickListener { showFoodDialog() }
        binding.firstDetail.setOnClickListener { showTrailSnackDialog() }
        binding.thirdDetail.setOnClickListener { showWaterDialog() }
        renderFoodText()
        renderTrailSnackText()
        renderWaterText()
    }

    private fun showFoodDialog() {
        // The index equals the value because item i is formatted from i, so food 7 preselects
        // index 7 and choosing index 12 stores 12.
        val items = (0..30).map { getString(ResourceIds.unit_int_days, it) }
        // -1 marks no initial selection when food is unset, and it is clamped to 0 for scrolling
        // below.
        val initialIndex = food ?: -1
        MaterialDialog(this).apply {
            title(ResourceIds.plan_edit_int_and_water_int_per_person)
            listItemsSingleChoice(
                items = items,
                initialSelection = initialIndex,
            ) { _, index, _ ->
                food = index
                renderFoodText()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            // max keeps the scroll position at 0 when nothing is preselected, since -1 is not a
            // valid position.
            getRecyclerView().scrollToPosition(max(initialIndex, 0))
        }.show()
    }

    private fun showTrailSnackDialog() {
        val items = mutableListOf<String>().apply {
            add(getString(ResourceIds.have))
            add(getString(ResourceIds.haveNot))
        }
        // Maps the nullable flag onto the two items in order: true to the first, false to the
        // second and null to -1.
        val initialIndex = when (trailSnack) {
            true -> 0
            false -> 1
            else -> -1
        }
        MaterialDialog(this).apply {
            title(ResourceIds.plan_section_trail_snack)
            listItemsSingleChoice(
                items = items,
                initialSelection = initialIndex,
            ) { _, index, _ ->
                trailSnack = (index == 0)
                renderTrailSnackText()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            getRecyclerView().scrollToPosition(max(initialIndex, 0))
        }.show()
    }

    private fun showWaterDialog() {
        // There are 21 steps of 0.5 from 0.0 to 10.0, and the list is kept so the picked index can
        // be mapped back to its float.
        val list = (0..20).toList().map { i -> i * 0.5f }
        val items = list.map { f -> getString(ResourceIds.unit_int_supply, f) }
        // This needs an exact float match: water 2.5 gives index 5, while a value off the 0.5 grid
        // such as 2.3 gives -1 and no preselection.
        val initialIndex = water?.let { list.indexOf(it) } ?: -1
        MaterialDialog(this).apply {
            title(ResourceIds.plan_section_water)
            listItemsSingleChoice(
                items = items,
                initialSelection = initialIndex,
            ) { _, index, _ ->
                water = list[index]
                renderWaterText()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            getRecyclerView().scrollToPosition(max(initialIndex, 0))
        }.show()
    }

    /**
     * Shows the value in the second row, or the unset text when food is null; the two render
     * methods below follow the same pattern.
     */
    private fun renderFoodText() {
        food?.let {
            binding.secondDetail.setDetailText(getString(ResourceIds.unit_int_days, it))
        } ?: run {
            binding.secondDetail.setDetailText(getString(ResourceIds.unset), false)
        }
    }

    private fun renderTrailSnackText() {
        trailSnack?.let {
            val string = if (it) ResourceIds.have else ResourceIds.haveNot
            binding.firstDetail.setDetailText(getString(string))
        } ?: run {
            binding.firstDetail.setDetailText(getString(ResourceIds.unset), false)
        }
    }

    private fun renderWaterText() {
        water?.let {
            binding.thirdDetail.setDetailText(getString(ResourceIds.unit_int_supply, it))
        } ?: run {
            binding.thirdDetail.setDetailText(getString(ResourceIds.unset), false)
        }
    }

    /**
     * The local field copies are not written into outState; only the editor is told about the
     * save.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }
}
