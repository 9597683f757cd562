package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.extension.requireSerializableExtra
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.fragment.SupportTabFragmentPagerAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout
import res.LayoutIds
import res.R

/**
 * A support project: its overview and its comments, one tab each.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_support_detail)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val project = intent.requireSerializableExtra<SupportProject>("project")
        val pager = findViewById<ViewPager2>(R.id.pager)
        val adapter = SupportTabFragmentPagerAdapter(this, this, 0, project)
        pager.adapter = adapter
        val tabs = findViewById<RidgeTabLayout>(R.id.tab_layout)
        tabs.setupWithViewPager2(pager, adapter.getPageTitles())
        tabs.setOnTabSelectedListener(adapter)
    }
}
