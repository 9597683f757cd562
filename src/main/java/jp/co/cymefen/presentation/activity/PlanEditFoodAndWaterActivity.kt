/*
 * Lets the user set the plan's meal count, trail-snack choice and water amount, working on three
 * local copies of the values in the injected PlanPostEditor's plan. onCreate copies the values out
 * of editor.plan, each row opens a single-choice dialog that changes one copy and re-renders that
 * row, and the back callback writes all three copies back and returns RESULT_OK. If the editor has
 * no data loaded, the screen closes right after inflating the layout. Saving instance state also
 * calls the editor's own onSaveInstanceState.
 */
package jp.co.cymefen.presentation.activity

import N5.R
import R5.PlanEditFoodAndWaterBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.module.PlanPostEditor
import javax.inject.Inject

@AndroidEntryPoint
class PlanEditFoodAndWaterActivity : Hilt_PlanEditFoodAndWaterActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, PlanEditFoodAndWaterActivity::class.java)
        }
    }

    lateinit var binding: PlanEditFoodAndWaterBinding

    /**
     * Injected by Hilt; its plan is read once in onCreate and written only by the back callback.
     */
    @Inject lateinit var editor: PlanPostEditor

    /**
     * Working copies of the plan's values; null means not set, and the row then shows the not_set
     * text.
     */
    private var food: Int? = null
    private var trailSnack: Boolean? = null
    private var water: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both system Back and toolbar navigation end here, so all three copies are written back
        // even if unchanged, including nulls.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                editor.plan.food = food
                editor.plan.trailSnack = trailSnack
                editor.plan.water = water
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        binding = DataBindingUtil.setContentView(this, R.layout.activity_plan_edit_food_and_water)

        // Closes before editor.plan is read; no result is set, so the caller sees the default
        // canceled result.
        if (!editor.isDataLoaded) {
            finish()
            return
        }

        food = editor.plan.food
        trailSnack = editor.plan.trailSnack
        water = editor.plan.water

        binding.toolbar.setTitle(R.string.plan_food_and_water_title)
        // Routing through the dispatcher makes toolbar navigation run the same write-back callback
        // as system Back.
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.foodView.setOnClickListener { showFoodDialog() }
        binding.energyFoodView.setOnClickListener { showTrailSnackDialog() }
        binding.waterView.setOnClickListener { showWaterDialog() }

        renderFoodText()
        renderTrailSnackText()
        renderWaterText()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        editor.onSaveInstanceState()
    }

    private fun showFoodDialog() {
        // Builds 31 items for counts 0 to 30, so an item's index equals its count, and the index
        // is stored directly as food (the fifth item stores 4).
        val foodStrings = (0..30).map { getString(R.string.food_count, it) }
        // -1 leaves nothing preselected
        val initialIndex = food ?: -1

        MaterialDialog(this).show {
            title(R.string.food_dialog_title)
            listItemsSingleChoice(items = foodStrings, initialSelection = initialIndex) { _, index, _ ->
                food = index
                renderFoodText()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            // scrollToPosition needs a non-negative position, so the unset case of -1 scrolls to
            // the top; a food of 12 scrolls to row 12.
            getRecyclerView().scrollToPosition(Math.max(initialIndex, 0))
        }
    }

    private fun showTrailSnackDialog() {
        val itemStrings = listOf(getString(R.string.with_snack), getString(R.string.without_snack))
        // Item order maps true to index 0 and false to index 1, and null gives -1 so no item is
        // preselected.
        val initialIndex = when (trailSnack) {
            true -> 0
            false -> 1
            else -> -1
        }

        MaterialDialog(this).show {
            title(R.string.trail_snack_dialog_title)
            // Maps the choice back: index 0 becomes true and any other index becomes false.
            listItemsSingleChoice(items = itemStrings, initialSelection = initialIndex) { _, index, _ ->
                trailSnack = index == 0
                renderTrailSnackText()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            getRecyclerView().scrollToPosition(Math.max(initialIndex, 0))
        }
    }

    private fun showWaterDialog() {
        // Builds 21 values from 0.0 to 10.0 in steps of 0.5; index 3, for example, is 1.5.
        val waters = (0..20).map { it * 0.5f }
        val waterStrings = waters.map { getString(R.string.water_amount, it) }
        // Uses an exact float match, so a stored value of null or one not on the 0.5 grid gives
        // -1: nothing is preselected and the list starts at the top.
        val initialIndex = waters.indexOfFirst { it == water }

        MaterialDialog(this).show {
            title(R.string.water_dialog_title)
            // Stores the float at the chosen index rather than the index itself, unlike the food
            // dialog.
            listItemsSingleChoice(items = waterStrings, initialSelection = initialIndex) { _, index, _ ->
                water = waters[index]
                renderWaterText()
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
            getRecyclerView().scrollToPosition(Math.max(initialIndex, 0))
        }
    }

    private fun renderFoodText() {
        // A null value shows not_set through the two-argument overload with false; set values use
        // the one-argument overload.
        food ?: run {
            binding.foodView.setDetailText(getString(R.string.not_set), false)
            return
        }
        binding.foodView.setDetailText(getString(R.string.food_count, food))
    }

    private fun renderTrailSnackText() {
        trailSnack ?: run {
            binding.energyFoodView.setDetailText(getString(R.string.not_set), false)
            return
        }
        // trailSnack is non-null at this point, so the check only chooses between the two texts.
        val stringId = if (trailSnack == true) R.string.with_snack else R.string.without_snack
        binding.energyFoodView.setDetailText(getString(stringId))
    }

    private fun renderWaterText() {
        water ?: run {
            binding.waterView.setDetailText(getString(R.string.not_set), false)
            return
        }
        binding.waterView.setDetailText(getString(R.string.water_amount, water))
    }
}
