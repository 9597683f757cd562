/*
 * Shows a badge with share buttons: onCreate takes the Badge from the extra that createIntent
 * writes, and render fills the text, gift link and share handlers. Each share button starts
 * disabled and is enabled only when the image load into binding.C succeeds, so the lazy bitmap of
 * binding.K is first taken after the image is shown; if the load fails, the buttons stay disabled.
 */
package jp.co.cymefen.presentation.activity

import R5.I_2
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.squareup.picasso.r_2
import d6.V_2
import d6.h_2
import d6.t_2
import d6.v_2
import e6.b_2
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Badge
import W5.C_2
import W5.E0_2
import W5.v0_2

class BadgeShareActivity : CymefenBaseAppCompatActivity() {
    private lateinit var binding: I_2

    /**
     * Computed on first access, which happens inside a share click, so one snapshot is reused by
     * every later share.
     */
    private val bitmap by lazy { C_2.a.c(binding.K) }

    private fun bindView() {
        V_2.s(binding.F)

        // Scales the available width by 9/16 to get the height of binding.K, so 1000 gives 562;
        // despite its name, width holds that height.
        val width = ((E0_2.a.e(this).x - t_2.b(24) * 2) * 0.5625f).toInt() // width:height=16:9
        binding.K.layoutParams.height = width

        // Sizes follow from that value: with 562, binding.C becomes 421 square and binding.M 195
        // by 39.
        val imageWidth = (width * 0.75).toInt()
        binding.C.layoutParams.width = imageWidth
        binding.C.layoutParams.height = imageWidth

        val topMarkWidth = (width * 0.07).toInt()
        binding.M.layoutParams.width = topMarkWidth * 5
        binding.M.layoutParams.height = topMarkWidth

        binding.E.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.r)
        bindView()

        // The cast throws if the extra is missing or not a Badge, so callers must use
        // createIntent, which stores it under the same key.
        val badge = v_2.e(intent, "badge") as Badge
        render(badge)
        b_2.b.a(this).r(badge.id)
    }

    fun render(badge: Badge) {
        binding.D.text = badge.name

        // A null or empty code hides binding.H; otherwise binding.H opens giftPageUrl in a
        // WebViewActivity.
        if (badge.code.isNullOrEmpty()) {
            binding.B.setText(R.string.P0)
            binding.H.visibility = View.GONE
        }
        else {
            binding.B.setText(R.string.Q0)
            binding.H.visibility = View.VISIBLE
            binding.H.setOnClickListener {
                startActivity(WebViewActivity.createIntent(this, badge.giftPageUrl))
            }
        }

        val shareText = getString(R.string.Nk, badge.name)
        val hashTag = getString(R.string.Lk)

        val twitterEnabled = v0_2.a.g(this)
        binding.L.isEnabled = false
        // A target that is not available gets a tint, but its button still becomes clickable after
        // the image loads, and a click then only shows a toast.
        binding.L.setShareButtonTintIfNeeded(!twitterEnabled)
        binding.L.setOnClickListener {
            if (twitterEnabled) {
                b_2.b.a(this).t(badge.id)
                v0_2.a.r(this, shareText, bitmap)
            }
            else {
                h_2.c(this, R.string.tn, Toast.LENGTH_SHORT)
            }
        }

        val fbEnabled = v0_2.a.d(this)
        binding.G.isEnabled = false
        binding.G.setShareButtonTintIfNeeded(!fbEnabled)
        binding.G.setOnClickListener {
            if (fbEnabled) {
                b_2.b.a(this).q(badge.id)
                v0_2.a.l(this, hashTag, bitmap)
            }
            else {
                h_2.c(this, R.string.U6, Toast.LENGTH_SHORT)
            }
        }

        val insEnabled = v0_2.a.e(this)
        binding.I.isEnabled = false
        binding.I.setShareButtonTintIfNeeded(!insEnabled)
        binding.I.setOnClickListener {
            if (insEnabled) {
                v0_2.a.m(this, bitmap)
            }
            else {
                h_2.c(this, R.string.x8, Toast.LENGTH_SHORT)
            }
        }

        // The text-only share has no availability check or tint, yet it is also held disabled
        // until the image loads.
        binding.J.isEnabled = false
        binding.J.setOnClickListener {
            b_2.b.a(this).s(badge.id)
            v0_2.a.p(this, shareText)
        }

        // badge.image must be non-null, or the !! throws before anything loads.
        r_2.i().n(badge.image!!.mediumUrl).k(binding.C, object : a5.b_2 {
            override fun onSuccess() {
                binding.L.isEnabled = true
                binding.G.isEnabled = true
                binding.I.isEnabled = true
                binding.J.isEnabled = true
            }

            override fun onError(e: Exception?) {
            }
        })
    }

    private fun AppCompatImageButton.setShareButtonTintIfNeeded(needTint: Boolean) {
        if (needTint) {
            setColorFilter(ContextCompat.getColor(this@BadgeShareActivity, R.color.A), PorterDuff.Mode.SRC_ATOP)
        }
    }

    companion object {
        fun createIntent(context: Context, badge: Badge): Intent {
            return Intent(context, BadgeShareActivity::class.java)
                .putExtra("badge", badge)
        }
    }
}
