/*
 * Every public factory goes through the private createIntent. It stores a list type, a numeric id,
 * an optional source tag and a toolbar title under the KEY_ constants. The theme and area
 * factories also attach the whole entity under their own keys. onCreate titles the toolbar from
 * the intent on every start. Only on a fresh start does it build ModelCourseListFragment from
 * type, id and from, then copy every intent extra into the fragment's arguments before placing it.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.extension.getSerializableExtraCompat
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.Area
import jp.co.cymefen.domain.entity.response.ModelCourseTheme
import jp.co.cymefen.view.fragment.ModelCourseListFragment
import jp.co.cymefen.view.model.ModelCourseListType
import res.R

/**
 * The model courses of one map, area or theme, in ModelCourseListFragment; SELECT lists the shown
 * map's courses to pick the one followed while logging.
 */
@AndroidEntryPoint
class ModelCourseListActivity : Hilt_ModelCourseListActivity() {

    companion object {
        private const val KEY_TYPE = "model_course_type"
        private const val KEY_ID = "id"
        private const val KEY_FROM = "from"
        private const val KEY_TITLE = "title"

        /**
         * from and title may be null and are stored as null extras. A null title leaves the
         * toolbar without a title.
         */
        private fun createIntent(context: Context, type: ModelCourseListType, id: Long, from: String?, title: String?): Intent =
            Intent(context, ModelCourseListActivity::class.java)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_FROM, from)
                .putExtra(KEY_TITLE, title)

        /**
         * The theme id is widened to Long so that it shares KEY_ID and getLongExtra with the other
         * types.
         */
        fun createIntentForTheme(context: Context, theme: ModelCourseTheme, from: String): Intent =
            createIntent(context, ModelCourseListType.THEME, theme.id.toLong(), from, theme.name)
                .putExtra("model_course_theme", theme)

        /**
         * The area is keyed by its regionId, and its title comes from a string resource rather
         * than a stored name.
         */
        fun createIntentForArea(context: Context, area: Area, from: String): Intent =
            createIntent(context, ModelCourseListType.AREA, area.regionId.toLong(), from, context.getString(area.textResId))
                .putExtra("area", area)

        /**
         * SELECT and MAP both key by map id and share the same title, so only the type extra tells
         * them apart.
         */
        fun createIntentForSelectCourseByMap(context: Context, mapId: Long): Intent =
            createIntent(context, ModelCourseListType.SELECT, mapId, null, context.getString(R.string.model_course))

        fun createIntentForListByMap(context: Context, mapId: Long): Intent =
            createIntent(context, ModelCourseListType.MAP, mapId, null, context.getString(R.string.model_course))

        /**
         * The mountain id goes under the same KEY_ID that the map, area and theme lists use.
         */
        fun createIntentForListByMountain(context: Context, mountainId: Long): Intent =
            createIntent(context, ModelCourseListType.MOUNTAIN, mountainId, null, context.getString(R.string.model_course))

        /** The recommended list has no id; from is the recommendation's source tag. */
        fun createIntentForRecommended(context: Context, from: String?): Intent =
            createIntent(context, ModelCourseListType.RECOMMENDED, 0L, from, context.getString(R.string.model_course))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra(KEY_TITLE)
        toolbar.setNavigationOnClickListener { finish() }

        // A recreated activity keeps the fragment that the manager restores.
        if (savedInstanceState == null) {
            // The cast is to a non-null type, so an intent without a type extra throws here.
            val type = intent.getSerializableExtraCompat<ModelCourseListType>(KEY_TYPE) as ModelCourseListType
            // A missing id reads as 0L, the same value createIntentForRecommended stores.
            val fragment = ModelCourseListFragment.createInstance(type, intent.getLongExtra(KEY_ID, 0L), intent.getStringExtra(KEY_FROM))
            // The list's view model reads the area or theme itself from the arguments.
            fragment.requireArguments().putAll(intent.extras ?: Bundle())
            replaceFragment(R.id.container, fragment)
        }
    }
}
