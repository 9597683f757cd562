package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.extension.requireSerializableExtra
import app.ui.binding.ProfileScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.fragment.SupportTabFragmentPagerAdapter
import jp.co.cymefen.view.presenter.SupportDetailAnimationBehavior

/**
 * A support project: its overview and its comments, one tab each, and the button that leads to
 * its payment.
 */
@AndroidEntryPoint
class SupportDetailActivity : Hilt_SupportDetailActivity() {

    companion object {
        fun createIntent(context: Context, project: SupportProject, from: String): Intent =
            Intent(context, SupportDetailActivity::class.java).putExtra("project", project).putExtra("from", from)
    }

    @Inject
    lateinit var domoUseCase: DomoUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    @Inject
    lateinit var userUseCase: UserUseCase

    private val binding by lazy { ProfileScreenBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }
        val project = intent.requireSerializableExtra<SupportProject>("project")
        val adapter = SupportTabFragmentPagerAdapter(this, this, 0, project)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager2(binding.viewPager, adapter.getPageTitles())
        binding.tabLayout.setOnTabSelectedListener(adapter)
        // The cover, avatar and titles follow the app bar's collapse from here on.
        SupportDetailAnimationBehavior(this, project, binding)
        // The project's action button leads to the choice of payment, domo or credit card.
        binding.followButton.setOnClickListener {
            startActivity(SupportSelectPaymentActivity.createIntent(this, project, intent.getStringExtra("from") ?: ""))
        }
    }
}
