/*
 * Both factories produce the same "model_course" extra. The id-only variant wraps the id in a
 * ModelCourse, so the receiving side reads one form. onCreate wires the pager, its adapter and the
 * tab layout, then observes the view model's events before calling load. An ErrorToast event shows
 * a toast and a Finish event closes the screen. Unlike the fragment hosts nearby, load is not
 * guarded by savedInstanceState and runs on every onCreate.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.extension.showErrorToast
import app.viewmodel.CourseViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.fragment.ModelCourseTabFragmentPagerAdapter
import jp.co.cymefen.view.customview.RidgeTabLayout
import res.LayoutIds
import res.R

/**
 * A model course: its overview, feature and access tabs, which share the course view model that
 * this screen loads. Opened by id, the course is loaded from that id.
 */
@AndroidEntryPoint
class ModelCourseDetailActivity : Hilt_ModelCourseDetailActivity() {

    companion object {
        fun createIntent(context: Context, modelCourse: ModelCourse, from: String): Intent =
            Intent(context, ModelCourseDetailActivity::class.java).putExtra("model_course", modelCourse).putExtra("from", from)

        /**
         * Only id is given, so the ModelCourse's other constructor parameters keep their defaults.
         */
        fun createIntent(context: Context, modelCourseId: Long, from: String): Intent =
            createIntent(context, ModelCourse(id = modelCourseId), from)
    }

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var localDbRepo: LocalDbRepository

    private val viewModel: CourseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_model_course_detail)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val pager = findViewById<ViewPager2>(R.id.pager)
        // The lambda lets a page move the pager to another tab by index. The same adapter is also
        // the tab-selection listener below.
        val adapter = ModelCourseTabFragmentPagerAdapter(this, this) { pager.currentItem = it }
        pager.adapter = adapter
        val tabs = findViewById<RidgeTabLayout>(R.id.tab_layout)
        // Tabs take adapter.pageTitles, so the tabs' count and order follow the adapter's pages.
        tabs.setupWithViewPager2(pager, adapter.pageTitles)
        tabs.setOnTabSelectedListener(adapter)
        // Registered before load is called. Event types other than ErrorToast and Finish fall to
        // the else branch and are ignored here.
        viewModel.eventsView.observe(this) { event ->
            when (event) {
                is CourseViewModel.ViewEvent.ErrorToast -> showErrorToast(event.throwable)
                is CourseViewModel.ViewEvent.Finish -> finish()
                else -> Unit
            }
        }
        // Runs again after each recreation, since nothing checks savedInstanceState first.
        viewModel.load()
    }
}
