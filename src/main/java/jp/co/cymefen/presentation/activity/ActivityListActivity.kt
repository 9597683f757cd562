/*
 * Hosts one ActivityListFragment that lists activities for one of many sources: recommended,
 * search tab, landmark, mountain, model course, landmark search, a user's summit, tag, map,
 * another user, an official account or bookmarks. Each companion factory puts a "type" extra plus
 * the extras that type needs. onCreate reads "type" back, sets the toolbar title from those extras
 * or from a fixed string, then builds the fragment with the matching id or search parameter. The
 * extra keys written by a factory must match the keys read in onCreate for the same type, or the
 * casts and lookups there fail or fall back to 0. BOOKMARK is handled in onCreate, though no
 * factory here creates it.
 */
package jp.co.cymefen.presentation.activity

import N5.R

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import d6.IntentUtils

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.presentation.fragment.ActivityListFragment
import jp.co.cymefen.presentation.model.ActivityListType

@AndroidEntryPoint
class ActivityListActivity : CymefenBaseAppCompatActivity() {
    companion object {
        fun createIntentForRecommended(activity: Activity): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.RECOMMENDED)
        }

        /**
         * Stores the summit's id and name under "id" and "title". onCreate wraps the title in
         * activity_list_title and passes the id to the fragment.
         */
        fun createIntentForSearchTab(activity: Activity, summit: Summit): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.SEARCH_TAB)
                .putExtra("id", summit.id)
                .putExtra("title", summit.name)
        }

        fun createIntentForLandmark(activity: Activity, landmark: Landmark): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK)
                .putExtra("id", landmark.id)
                .putExtra("title", landmark.name)
        }

        fun createIntentForMountain(activity: Activity, mountain: Mountain): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.MOUNTAIN)
                .putExtra("id", mountain.id)
                .putExtra("title", mountain.name)
        }

        /**
         * No title extra is written, because onCreate uses the fixed activities string for this
         * type.
         */
        fun createIntentForModelCourse(activity: Activity, id: Long): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("id", id)
                .putExtra("type", ActivityListType.MODEL_COURSE)
        }

        /**
         * The title is resolved to text here and shown unchanged. The ids are stored as a long
         * array, which onCreate turns into search suggestions.
         */
        fun createIntentForLandmarkSearch(activity: Activity, landmarkIds: List<Long>): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH)
                .putExtra("title", activity.getString(R.string.landmark_search_title))
                .putExtra("landmark_ids", landmarkIds.toLongArray())
        }

        /**
         * Same shape as the landmark-search intent, except that a different type and title let the
         * fragment and toolbar tell the two entry points apart.
         */
        fun createIntentForPlanLandmarkSearch(activity: Activity, landmarkIds: List<Long>): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK_SEARCH_FROM_PLAN)
                .putExtra("title", activity.getString(R.string.plan_landmark_search_title))
                .putExtra("landmark_ids", landmarkIds.toLongArray())
        }

        /**
         * The whole SummitClimb is stored: onCreate needs its name for the title and its id for
         * the fragment.
         */
        fun createIntentForSummitActivities(activity: Activity, userId: Long, summitClimb: SummitClimb): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.USER_SUMMIT)
                .putExtra("user_id", userId)
                .putExtra("summit_climb", summitClimb)
        }

        /**
         * The Tag object is stored rather than an id, and onCreate reads both its name and id from
         * it.
         */
        fun createIntentForTagActivities(activity: Activity, tag: Tag): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.TAG)
                .putExtra("tag", tag)
        }

        /**
         * The Map object is stored for the same reason: its name becomes the title and its id the
         * fragment argument.
         */
        fun createIntentForMapActivities(activity: Activity, map: Map): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.MAP)
                .putExtra("map", map)
        }

        fun createIntentForOtherUserActivities(activity: Activity, user: User): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.OTHER)
                .putExtra("user", user)
        }

        fun createIntentForOfficialActivities(activity: Activity, officialAccount: User): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.OFFICIAL_ACCOUNT)
                .putExtra("official_account", officialAccount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        // The non-null cast throws if "type" is absent, so every intent reaching this screen must
        // carry it.
        val type = IntentUtils.getSerializable(intent, "type") as ActivityListType

        // The title chain and the fragment switch below both branch on type. A type added to one
        // must also be added to the other, or the screen gets a title with no list, or a list with
        // the layout's default title.
        if (type == ActivityListType.MAP) {
            val map = IntentUtils.getSerializable(intent, "map") as Map
            toolbar.title = getString(R.string.activity_list_title, map.name)
        } else if (type == ActivityListType.TAG) {
            val tag = IntentUtils.getSerializable(intent, "tag") as Tag
            toolbar.title = getString(R.string.activity_list_title, tag.name)
        } else if (type == ActivityListType.USER_SUMMIT) {
            val summitClimb = IntentUtils.getSerializable(intent, "summit_climb") as SummitClimb
            toolbar.title = getString(R.string.activity_list_title, summitClimb.name)
        } else if (type == ActivityListType.OTHER) {
            toolbar.setTitle(R.string.other_user_activities)
        } else if (type == ActivityListType.OFFICIAL_ACCOUNT) {
            toolbar.setTitle(R.string.activities)
        } else if (type == ActivityListType.BOOKMARK) {
            toolbar.setTitle(R.string.bookmarked_activities)
        } else if (type == ActivityListType.RECOMMENDED) {
            toolbar.setTitle(R.string.recommended_activities)
        } else if (type == ActivityListType.MODEL_COURSE) {
            toolbar.setTitle(R.string.activities)
        } else if (type == ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH || type == ActivityListType.LANDMARK_SEARCH_FROM_PLAN) {
            // Landmark searches show the title text the factory already resolved, without the
            // activity_list_title format.
            toolbar.title = intent.getStringExtra("title")
        } else if (type == ActivityListType.LANDMARK || type == ActivityListType.SEARCH_TAB || type == ActivityListType.MOUNTAIN) {
            // These three types pass only a name, so it goes through the same activity_list_title
            // format that the object-based types use.
            toolbar.title = getString(R.string.activity_list_title, intent.getStringExtra("title"))
        }

        val fragment: ActivityListFragment?
        when (type) {
            ActivityListType.USER_SUMMIT -> {
                // The summit list needs two keys: the user's id, read with a default of 0 if
                // absent, and the climb's id taken from the serialized SummitClimb.
                fragment = ActivityListFragment.createInstance(ActivityListType.USER_SUMMIT, intent.getLongExtra("user_id", 0), (IntentUtils.getSerializable(intent, "summit_climb") as SummitClimb).id)
            }
            ActivityListType.OTHER -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.OTHER, (IntentUtils.getSerializable(intent, "user") as User).id)
            }
            ActivityListType.OFFICIAL_ACCOUNT -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.OFFICIAL_ACCOUNT, (IntentUtils.getSerializable(intent, "official_account") as User).id)
            }
            ActivityListType.MAP -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.MAP, (IntentUtils.getSerializable(intent, "map") as Map).id)
            }
            // TAG shares this branch with LANDMARK and MOUNTAIN, but its id comes from the Tag
            // object, because the tag factory writes no "id" extra.
            ActivityListType.LANDMARK, ActivityListType.MOUNTAIN, ActivityListType.TAG -> {
                if (type == ActivityListType.TAG) {
                    fragment = ActivityListFragment.createInstance(ActivityListType.TAG, (IntentUtils.getSerializable(intent, "tag") as Tag).id)
                } else {
                    // For landmark and mountain the id defaults to 0 when the extra is missing, so
                    // a missing id reaches the fragment as 0 instead of failing here.
                    fragment = ActivityListFragment.createInstance(type, intent.getLongExtra("id", 0))
                }
            }
            ActivityListType.SEARCH_TAB -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.SEARCH_TAB, intent.getLongExtra("id", 0))
            }
            ActivityListType.BOOKMARK -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.BOOKMARK)
            }
            ActivityListType.RECOMMENDED -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.RECOMMENDED)
            }
            ActivityListType.MODEL_COURSE -> {
                fragment = ActivityListFragment.createInstance(ActivityListType.MODEL_COURSE, intent.getLongExtra("id", 0))
            }
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH, ActivityListType.LANDMARK_SEARCH_FROM_PLAN -> {
                // Landmark searches go through a search parameter instead of a single id. Each
                // stored id becomes a Suggestion with an empty name and kind "landmark", so ids
                // [3, 7] give two suggestions. The !! throws if the factory's "landmark_ids" extra
                // is missing.
                val suggestions = ActivitySearchParameter.empty()
                suggestions.suggestions = ArrayList(
                    intent.getLongArrayExtra("landmark_ids")!!
                        .map { id -> Suggestion(id, "", "landmark") }
                )
                // Both landmark-search types hide the fragment's header and keep their own type,
                // so the fragment can tell them apart.
                fragment = ActivityListFragment.createInstance(type, searchParameter = suggestions, showsHeader = false)
            }
            else -> {
                // Any type not named above leaves the container empty while the toolbar keeps
                // whatever title it was given.
                fragment = null
            }
        }

        if (fragment != null) {
            replaceFragment(R.id.fragment_container, fragment)
        }
    }
}
