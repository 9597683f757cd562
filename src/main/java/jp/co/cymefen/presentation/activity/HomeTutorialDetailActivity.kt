/*
 * Shows one home tutorial step as a list and lets the user confirm completing step 2 or 4.
 * onCreate reads the clicked step from the intent and the current progress from ToolTipUseCase,
 * renders, and logs the view. render sets the footer's visibility and builds a new adapter.
 * Confirming the dialog records the step and renders the next one. Link taps map string ids to
 * pages opened in WebViewActivity.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.util.analytics.AnalyticsTracker
import jp.co.cymefen.presentation.adapter.recyclerview.HomeTutorialAdapter

class HomeTutorialDetailActivity : CymefenBaseAppCompatActivity() {

    lateinit var toolTipUseCase: ToolTipUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as CymefenApp).getAppComponent().inject(this)

        setContentView(R.layout.activity_home_tutorial_detail)

        findViewById<Toolbar>(ViewIds.toolbar).run {
            title = getString(R.string.home_tutorial_title)
            setNavigationOnClickListener { finish() }
        }

        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)

        // A missing extra falls back to step 2.
        val clickedPosition = intent.getIntExtra(KEY_POSITION, 2)
        val currentPosition = toolTipUseCase.getHomeTutorialStep()
        render(clickedPosition, currentPosition)

        AnalyticsTracker.getInstance(this).logHomeTutorialDetail(clickedPosition)
    }

    private fun render(clickedStep: Int, currentStep: Int) {
        // The footer appears only for step 2 or 4 when it is not behind the current step. For
        // example, clicked 2 with current 2 shows it, clicked 2 with current 3 hides it, and
        // clicked 3 always hides it.
        if ((clickedStep == 2 || clickedStep == 4) && clickedStep >= currentStep) {
            findViewById<View>(ViewIds.shadow).visibility = View.VISIBLE
            findViewById<LinearLayout>(ViewIds.footer).visibility = View.VISIBLE
            // The listener captures the step being rendered, so it is replaced on each render that
            // shows the footer.
            findViewById<AppCompatButton>(ViewIds.button).setOnClickListener { clickButton(clickedStep) }
        } else {
            findViewById<View>(ViewIds.shadow).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.footer).visibility = View.GONE
        }

        // A new adapter is built on every render, replacing the previous one.
        val adapter = HomeTutorialAdapter(this, clickedStep, currentStep).apply {
            callback = object : HomeTutorialAdapter.Callback {
                override fun clickLink(textId: Int) {
                    clickTutorialLink(textId)
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    /**
     * Confirming at step 4 records step 4, then renders step 5 with current 5; 5 is neither 2 nor
     * 4, so the footer hides.
     */
    private fun clickButton(step: Int) {
        val dialog = MaterialDialog(this).apply {
            message(R.string.home_tutorial_go_next_step_confirm)
            positiveButton(R.string.yes) {
                toolTipUseCase.completeHomeTutorialStep(this@HomeTutorialDetailActivity, step)
                render(step + 1, step + 1)
            }
            negativeButton(R.string.no)
        }
        dialog.show()
    }

    private fun clickTutorialLink(textId: Int) {
        // Only the listed link string ids map to pages, and any other id throws, so each link text
        // the adapter reports needs an entry here.
        val url = when (textId) {
            R.string.home_tutorial_step_5_2_link -> "https://hikeapp.example/help/docs/26"
            R.string.home_tutorial_step_5_1_link -> "https://mag.hikeapp.example/10559"
            R.string.home_tutorial_step_4_3_link -> "https://beginner.hikeapp.example/page_08.html"
            R.string.home_tutorial_step_4_2_link -> "https://mag.hikeapp.example/8107"
            R.string.home_tutorial_step_4_1_link -> "https://mag.hikeapp.example/7166"
            R.string.home_tutorial_step_3_3_link -> "https://hikeapp.example/help/docs/15"
            R.string.home_tutorial_step_3_2_2_link -> "https://mag.hikeapp.example/6860"
            R.string.home_tutorial_step_3_2_1_link -> "https://beginner.hikeapp.example/page_05.html"
            R.string.home_tutorial_step_3_1_link -> "https://hikeapp.example/mountains"
            R.string.home_tutorial_step_2_3_link -> "https://beginner.hikeapp.example/page_04.html"
            R.string.home_tutorial_step_2_2_link -> "https://beginner.hikeapp.example/page_03.html"
            R.string.home_tutorial_step_2_1_link -> "https://beginner.hikeapp.example/page_01.html"
            else -> throw IllegalStateException("Unexpected text id")
        }
        WebViewActivity.start(this, url)
    }

    companion object {

        /**
         * Extra key shared by start and onCreate.
         */
        private const val KEY_POSITION = "position"

        fun start(activity: Activity, position: Int) {
            val intent = Intent(activity, HomeTutorialDetailActivity::class.java).apply {
                putExtra(KEY_POSITION, position)
            }
            activity.startActivity(intent)
        }
    }
}
