/*
 * Shows a confirmation screen for spending points on a support project, which arrives as an intent
 * extra together with a "from" string. onCreate must set the binding before bindView and load,
 * since both read it. load compares the account's available points with the product's price and
 * stores the outcome in hasEnoughDomo, which the toggle handler on G reads. submit runs
 * domoUseCase.A and then domoUseCase.h; on success it opens SupportCompleteActivity and finishes
 * with RESULT_OK.
 */
package jp.co.cymefen.presentation.activity

import N5.F_2
import N5.H_2
import N5.K_2
import N5.N_2

import R5.Z3_2

import W5.B0_2
import W5.y_2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.SparseIntArray

import androidx.core.view.isVisible
import androidx.databinding.g_2

import d6.V_2
import d6.h_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.o_2
import jp.co.cymefen.domain.usecase.u0_2

import kotlin.math.max

import o5.b_2

@AndroidEntryPoint
class SupportPaymentDomoActivity : Hilt_SupportPaymentDomoActivity() {
    companion object {
        /**
         * The extra keys must match the ones read by the lazy project and from properties.
         */
        fun createIntent(activity: Activity, project: SupportProject, from: String): Intent {
            return Intent(activity, SupportPaymentDomoActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                putExtra("project", project)
                putExtra("from", from)
            }
        }
    }

    lateinit var domoUseCase: o_2
        @Inject set

    lateinit var userUseCase: u0_2
        @Inject set

    private lateinit var binding: Z3_2
    /**
     * Read lazily on first access. The cast fails if the "project" extra is not a SupportProject.
     */
    private val project: SupportProject by lazy { v_2.e(intent, "project") as SupportProject }
    /**
     * A missing "from" extra becomes an empty string, which is then passed to logging and
     * SupportCompleteActivity.
     */
    private val from: String by lazy { intent.getStringExtra("from") ?: "" }

    private var hasEnoughDomo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = g_2.j(this, K_2.C1)

        e6.b_2.b.a(this).Z1("x_view_support_domo_confirmation", project.id, from)

        bindView()
        load()
    }

    private fun bindView() {
        binding.U.setTitle(getString(N_2.Vl))
        binding.U.setNavigationOnClickListener { finish() }
        V_2.s(binding.H)

        // The `!!` makes a null supportProjectProduct crash here. load and submit rely on the same
        // precondition.
        binding.S.text = y_2.b(project.supportProjectProduct!!.pointAmount)
        binding.N.text = "-"

        binding.C.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, "https://help.app.example/hc/ja/articles/6671121817113"))
        }

        binding.D.setOnClickListener {
            submit()
        }

        // Agreement checkbox: toggles whether the submit button is enabled
        binding.G.setOnClickListener {
            // hasEnoughDomo starts false, so taps before load succeeds, or when points are short,
            // do nothing.
            if (!hasEnoughDomo) return@setOnClickListener

            // The toggle state comes from D's isEnabled rather than from a field, so submit's
            // disabling of D also affects the next tap.
            if (binding.D.isEnabled) {
                binding.G.setImageResource(H_2.M0)
                binding.G.setColorFilter(androidx.core.content.a_2.getColor(this, F_2.A))
                binding.D.isEnabled = false
            } else {
                binding.G.setImageResource(H_2.N0)
                binding.G.setColorFilter(androidx.core.content.a_2.getColor(this, F_2.c))
                binding.D.isEnabled = true
            }
        }

        // Keys 0 to 2 must match the when branches in the callback below.
        val valueMap = SparseIntArray().apply {
            append(0, N_2.Tl)
            append(1, N_2.Rl)
            append(2, N_2.Sl)
        }
        binding.R.text = B0_2.c(this, N_2.Ul, valueMap) { index ->
            when (index) {
                0 -> {
                    startActivity(WebViewActivity.createIntent(this, "https://www.app.example/terms?product=app-funding"))
                }
                1 -> {
                    startActivity(WebViewActivity.createIntent(this, "https://www.app.example/terms/privacy"))
                }
                2 -> {
                    startActivity(WebViewActivity.createIntent(this, "https://www.app.example/terms/law?product=app-funding"))
                }
            }
        }
        // Without LinkMovementMethod, the clickable spans in R would not receive taps.
        binding.R.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun load() {
        disposables.a(domoUseCase.h().m0(K5.a_2.c()).X(b_2.e()).j0(
            { pointAccount ->
                val neededDomo = project.supportProjectProduct!!.pointAmount - pointAccount.availableAmount
                binding.N.text = pointAccount.textAvailableAmount
                binding.P.text = y_2.b(-neededDomo)
                hasEnoughDomo = neededDomo <= 0
                if (hasEnoughDomo) {
                    binding.J.isVisible = true
                    binding.Q.isVisible = true
                    // When points suffice, neededDomo is at most zero, so max(0, -neededDomo) is
                    // the same value already set above.
                    binding.P.text = y_2.b(max(0, -neededDomo))
                } else {
                    binding.G.setImageResource(H_2.N0)
                }
            },
            { e ->
                h_2.a(this, e)
                // A failed balance load passes the error to h_2.a and closes the screen.
                finish()
            },
        ))
    }

    private fun submit() {
        showProgress()
        // D stays disabled while the request runs, blocking repeat submits. It is re-enabled only
        // on error.
        binding.D.isEnabled = false
        disposables.a(
            domoUseCase.A(project.supportProjectProduct!!.id)
                .d(domoUseCase.h())
                .m0(K5.a_2.c())
                .X(b_2.e())
                .j0(
                    { pointAccount ->
                        dismissProgress()

                        h6.b_2.a.a().a(i6.l_2())
                        val pointAmount = project.supportProjectProduct!!.pointAmount
                        startActivity(SupportCompleteActivity.createIntent(this, project, pointAmount, true, from))

                        // The result is set before finish so the calling activity sees RESULT_OK.
                        setResult(Activity.RESULT_OK)
                        finish()
                    },
                    { e ->
                        dismissProgress()
                        h_2.a(this, e)
                        binding.D.isEnabled = true
                    },
                ),
        )
    }
}
