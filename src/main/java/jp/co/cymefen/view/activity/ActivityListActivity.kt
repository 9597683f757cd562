/*
 * Opens a list of activities under a toolbar, choosing what the list shows from the launch intent.
 * Each companion factory stores an ActivityListType under "type" plus the extras that type needs.
 * onCreate reads "type" back, sets the toolbar title and builds an ActivityListFragment with the
 * matching id or search parameter. The keys a factory writes must match the keys the when branch
 * for that type reads, since several types share keys such as "id" and "title". A type without a
 * branch leaves the fragment container empty.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.binding.AppBarBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extension.requireSerializableExtra
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Suggestion
import jp.co.cymefen.domain.entity.Summit
import jp.co.cymefen.domain.entity.SummitClimb
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.view.fragment.ActivityListFragment
import jp.co.cymefen.view.model.ActivityListType
import app.res.ResourceIds
import app.res.ViewIds

@AndroidEntryPoint
class ActivityListActivity : Hilt_ActivityListActivity() {

    /**
     * Inflated lazily on first access, which is setContentView in onCreate, so the inflater is
     * available by then.
     */
    private val binding: AppBarBinding by lazy { AppBarBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The navigation icon closes this screen instead of going up to a fixed parent.
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Every factory below writes "type", so this key is present whenever the screen is started
        // through them.
        val type = intent.requireSerializableExtra<ActivityListType>("type")
        // Evaluates to the fragment to show, or to null via the else branch for a type with no
        // case here.
        val fragment = when (type) {
            ActivityListType.USER_SUMMIT -> {
                // Falls back to 0 when "user_id" is missing; createIntentForSummitActivities
                // always writes it.
                val climbedUserId = intent.getLongExtra("user_id", 0)
                val summitClimb = intent.requireSerializableExtra<SummitClimb>("summit_climb")
                binding.toolbar.title = getString(ResourceIds.title_activities_of, summitClimb.name)
                ActivityListFragment.createInstance(type, climbedUserId, summitClimb.id)
            }
            ActivityListType.OTHER -> {
                val otherUser = intent.requireSerializableExtra<User>("user")
                binding.toolbar.setTitle(ResourceIds.title_user_activities)
                ActivityListFragment.createInstance(type, otherUser.id)
            }
            ActivityListType.SEARCH_TAB -> {
                // "id" means a different thing per type: a summit id here, a landmark id, a map id
                // for MODEL_COURSE, or a mountain id, as written by the matching factory.
                val summitId = intent.getLongExtra("id", 0)
                // Null when "title" is absent; createIntentForSearchTab fills it from summit.name.
                val title = intent.getStringExtra("title")
                binding.toolbar.title = getString(ResourceIds.title_activities_of, title)
                ActivityListFragment.createInstance(type, summitId)
            }
            ActivityListType.RECOMMENDED -> {
                binding.toolbar.setTitle(ResourceIds.title_recommended)
                // No id is read, so the fragment is created from the type alone.
                ActivityListFragment.createInstance(type)
            }
            ActivityListType.BOOKMARK -> {
                binding.toolbar.setTitle(ResourceIds.title_bookmark)
                ActivityListFragment.createInstance(type)
            }
            ActivityListType.LANDMARK -> {
                val landmarkId = intent.getLongExtra("id", 0)
                val title = intent.getStringExtra("title")
                binding.toolbar.title = getString(ResourceIds.title_activities_of, title)
                ActivityListFragment.createInstance(type, landmarkId)
            }
            ActivityListType.MODEL_COURSE -> {
                binding.toolbar.setTitle(ResourceIds.title_official_account_activities)
                // createIntentForModelCourse stores a map id under "id", which is passed on as the
                // fragment's id.
                val id = intent.getLongExtra("id", 0)
                ActivityListFragment.createInstance(type, id)
            }
            // The three landmark-search types share one branch. The title is used as given rather
            // than formatted: two factories store a string resource, and the only-mine factory
            // stores the caller's text.
            ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH, ActivityListType.LANDMARK_SEARCH_FROM_PLAN, ActivityListType.LANDMARK_SEARCH_ONLY_MINE -> {
                val title = intent.getStringExtra("title")
                binding.toolbar.title = title

                val searchParameter = ActivitySearchParameter.empty()
                // Each landmark id becomes a search suggestion
                val suggestions = intent.getLongArrayExtra("landmark_ids")!!.map { id ->
                    Suggestion(id, "", "landmark")
                }
                // Copied into an ArrayList because the parameter's suggestions property is
                // assigned an ArrayList.
                searchParameter.suggestions = ArrayList(suggestions)

                // Named arguments leave the fragment's other parameters at their defaults, and
                // landmark search is turned off on the list itself.
                ActivityListFragment.createInstance(type, parameter = searchParameter, enableLandmarkSearch = false)
            }
            ActivityListType.OFFICIAL_ACCOUNT -> {
                val officialAccount = intent.requireSerializableExtra<User>("official_account")
                binding.toolbar.title = getString(ResourceIds.title_official_account_activities)
                ActivityListFragment.createInstance(type, officialAccount.id)
            }
            ActivityListType.TAG -> {
                val tag = intent.requireSerializableExtra<Tag>("tag")
                binding.toolbar.title = getString(ResourceIds.title_activities_of, tag.name)
                ActivityListFragment.createInstance(type, tag.id)
            }
            ActivityListType.MOUNTAIN -> {
                val mountainId = intent.getLongExtra("id", 0)
                val title = intent.getStringExtra("title")
                binding.toolbar.title = getString(ResourceIds.title_activities_of, title)
                ActivityListFragment.createInstance(type, mountainId)
            }
            ActivityListType.MAP -> {
                val map = intent.requireSerializableExtra<Map>("map")
                binding.toolbar.title = getString(ResourceIds.title_activities_of, map.name)
                ActivityListFragment.createInstance(type, map.id)
            }
            else -> null
        }

        // Nothing is attached for a type the when does not handle.
        if (fragment != null) {
            replaceFragment(ViewIds.fragment_container, fragment)
        }
    }

    /**
     * Each factory builds an explicit intent to this class and is the only place the extra keys
     * for its type are written.
     */
    companion object {
        /**
         * The user id and the whole SummitClimb travel separately; the climb supplies both the
         * title name and the id passed to the fragment.
         */
        fun createIntentForSummitActivities(activity: Activity, otherUserId: Long, summitClimb: SummitClimb): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.USER_SUMMIT)
                .putExtra("user_id", otherUserId)
                .putExtra("summit_climb", summitClimb)
        }

        fun createIntentForOtherUserActivities(activity: Activity, otherUser: User): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.OTHER)
                .putExtra("user", otherUser)
        }

        /**
         * The summit is flattened into its id and name, so the SEARCH_TAB branch needs only a long
         * and a string.
         */
        fun createIntentForSearchTab(activity: Activity, summit: Summit): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.SEARCH_TAB)
                .putExtra("id", summit.id)
                .putExtra("title", summit.name)
        }

        fun createIntentForRecommended(activity: Activity): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.RECOMMENDED)
        }

        /**
         * The list becomes a LongArray because the receiving branch reads it with
         * getLongArrayExtra.
         */
        fun createIntentForLandmarkSearch(activity: Activity, landmarkIds: List<Long>): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK_SEARCH_FROM_LANDMARK_SEARCH)
                .putExtra("title", activity.getString(ResourceIds.title_landmark_search))
                .putExtra("landmark_ids", landmarkIds.toLongArray())
        }

        /**
         * The order of putExtra calls does not matter, since extras are looked up by key.
         */
        fun createIntentForModelCourse(activity: Activity, mapId: Long): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("id", mapId)
                .putExtra("type", ActivityListType.MODEL_COURSE)
        }

        fun createIntentForLandmark(activity: Activity, landmark: Landmark): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK)
                .putExtra("id", landmark.id)
                .putExtra("title", landmark.name)
        }

        fun createIntentForPlanLandmarkSearch(activity: Activity, landmarkIds: List<Long>): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK_SEARCH_FROM_PLAN)
                .putExtra("title", activity.getString(ResourceIds.title_plan_landmark_search))
                .putExtra("landmark_ids", landmarkIds.toLongArray())
        }

        /**
         * Unlike the other two landmark-search factories, the caller chooses the toolbar title.
         */
        fun createIntentForLandmarkSearchOnlyMine(activity: Activity, title: String, landmarkIds: List<Long>): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.LANDMARK_SEARCH_ONLY_MINE)
                .putExtra("title", title)
                .putExtra("landmark_ids", landmarkIds.toLongArray())
        }

        /**
         * The whole User is stored as a serializable extra, and onCreate reads its id from it.
         */
        fun createIntentForOfficialActivities(activity: Activity, officialAccount: User): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.OFFICIAL_ACCOUNT)
                .putExtra("official_account", officialAccount)
        }

        fun createIntentForTagActivities(activity: Activity, tag: Tag): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.TAG)
                .putExtra("tag", tag)
        }

        /**
         * Like the summit and landmark factories, the mountain is passed as "id" and "title"
         * rather than as an object.
         */
        fun createIntentForMountain(activity: Activity, mountain: Mountain): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.MOUNTAIN)
                .putExtra("id", mountain.id)
                .putExtra("title", mountain.name)
        }

        /**
         * The whole Map is stored, and onCreate uses both its name for the title and its id for
         * the fragment.
         */
        fun createIntentForMapActivities(activity: Activity, map: Map): Intent {
            return Intent(activity, ActivityListActivity::class.java)
                .putExtra("type", ActivityListType.MAP)
                .putExtra("map", map)
        }
    }
}
