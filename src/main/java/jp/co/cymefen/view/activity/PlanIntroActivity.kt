package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.google.android.material.appbar.MaterialToolbar
import res.R

/**
 * The plans' introduction: what a climbing plan is for, with a button that creates one where the
 * caller allows it (the climb tab's plan help does; the map's help and a recording in progress do
 * not).
 */
class PlanIntroActivity : CymefenBaseAppCompatActivity() {

    companion object {
        private const val KEY_CAN_CREATE_PLAN = "can_create_plan"
        private const val KEY_FROM = "from"

        fun createIntent(context: Context, canCreatePlan: Boolean, from: String?): Intent =
            Intent(context, PlanIntroActivity::class.java)
                .putExtra(KEY_CAN_CREATE_PLAN, canCreatePlan)
                .putExtra(KEY_FROM, from)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_intro)

        findViewById<MaterialToolbar>(R.id.toolbar).apply {
            setTitle(R.string.plan)
            setNavigationOnClickListener { finish() }
        }
        val createButton = findViewById<Button>(R.id.createButton)
        createButton.visibility = if (intent.getBooleanExtra(KEY_CAN_CREATE_PLAN, false)) View.VISIBLE else View.GONE
        createButton.setOnClickListener {
            startActivity(PlanEditActivity.createIntentForCreate(this, null, intent.getStringExtra(KEY_FROM)))
            finish()
        }
    }
}
