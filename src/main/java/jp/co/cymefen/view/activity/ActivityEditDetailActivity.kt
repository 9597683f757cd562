/*
 * Edits the extra details of one existing activity (place, activity type, comment permission,
 * movies, tags, members, gear and nearby users) and sends them back to the server. The screen
 * loads the activity through ActivityUseCase, or restores it from saved state, into a single
 * mutable ActivityOtherContentsPut held in put. Every section is drawn from put, and every editor
 * writes back into it. Child screens are opened through result launchers; each accepted result
 * replaces one field of put and redraws only that section. Submitting sends put, posts an
 * ActivitySavedEvent and returns RESULT_OK. The screen needs a non-zero activity_id extra, which
 * createIntent supplies.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.BrazeTracker
import bus.EventBus
import cymefen.wrapper.ActivitySavedEvent
import app.extension.getSerializableCompat
import app.extension.getSerializableExtraCompat
import app.extension.requireArrayListExtra
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showFormattedToast
import app.res.ResourceIds
import app.res.ViewIds
import app.ui.binding.SettingsBinding3
import app.view.showConfirmDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.ble.NearbyUser
import jp.co.cymefen.domain.entity.request.ActivityOtherContentsPut
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LocaleUtil
import jp.co.cymefen.view.adapter.recyclerview.HaveEditAdapter
import jp.co.cymefen.view.adapter.recyclerview.MovieAdapter
import jp.co.cymefen.view.adapter.recyclerview.TagEditAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.customview.SwitchItemView
import jp.co.cymefen.view.viewholder.UserViewHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ActivityEditDetailActivity : Hilt_ActivityEditDetailActivity(), View.OnClickListener, SwitchItemView.OnCheckedChangeListener {
    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var brazeTracker: BrazeTracker

    /**
     * Lazy, so the inflated layout exists once setContentView in onCreate first reads it; every
     * later view access goes through this one instance.
     */
    private val binding by lazy {
        SettingsBinding3.inflate(layoutInflater)
    }

    /**
     * Stays 0 only until onCreate reads the extra; onCreate throws on 0, so every later request
     * uses a real id.
     */
    private var activityId: Long = 0

    private var haveEditAdapter: HaveEditAdapter? = null
    private var memberUserListAdapter: UserListAdapter? = null
    private var movieAdapter: MovieAdapter? = null
    /**
     * Working copy of all editable fields; null only until the first load or restore finishes, and
     * it is also what gets saved, compared on back and submitted.
     */
    private var put: ActivityOtherContentsPut? = null
    private var tagEditAdapter: TagEditAdapter? = null
    private var userStreetPassAdapter: UserListAdapter? = null

    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts. A canceled or empty result leaves put untouched.
     */
    private val mapEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) result@{ result ->
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return@result
        }

        // Map here is the imported entity type, not Kotlin's map interface. The returned object is
        // read for its id and name, and a new Map is built from them.
        val map = data.requireSerializableExtra<Map>(Map::class.java.simpleName)
        val id = map.id
        val name = map.name
        // A returned place with id 0 is ignored, so the current place stays as it was.
        if (id != 0L) {
            put!!.map = Map(id, name)
            setMap(put!!.map)
        }
    }

    private val tagEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) result@{ result ->
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return@result
        }

        // The whole tag list is replaced with what the picker returned, not merged, and the tag
        // list is then rebuilt from it.
        put!!.tags = data.requireArrayListExtra("tag")
        layoutTags(put!!.tags)
    }

    private val userEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) result@{ result ->
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return@result
        }

        // A result without a "users" extra clears the members; otherwise the returned array is
        // copied into a new ArrayList, because put keeps members as an ArrayList.
        val members = data.getSerializableExtraCompat<Array<User>>("users")?.toList() ?: listOf<User>()
        put!!.members = ArrayList(members)
        layoutMembers(put!!.members)
    }

    private val gearEditLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) result@{ result ->
        val data = result.data
        if (result.resultCode != RESULT_OK || data == null) {
            return@result
        }

        // Gear, like tags, is replaced wholesale by the picker's list.
        put!!.haves = data.requireArrayListExtra("gears")
        layoutHaves(put!!.haves)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // System back and the toolbar arrow both go through the same unsaved-changes check.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })
        setContentView(binding.root)

        // Must use the same key that createIntent writes.
        activityId = intent.getLongExtra("activity_id", 0)
        if (activityId == 0L) {
            throw java.lang.IllegalStateException("No Activity ID")
        }

        binding.toolbar.title = getString(ResourceIds.activityEditDetailTitle)
        binding.toolbar.setNavigationOnClickListener {
            showBackConfirmDialog()
        }

        // All five lists get the same vertical, non-nested setup, so they scroll with the page
        // instead of on their own.
        setUpRecyclerView(binding.listView)
        setUpRecyclerView(binding.secondListView)
        setUpRecyclerView(binding.thirdListView)
        setUpRecyclerView(binding.bottomList)
        setUpRecyclerView(binding.itemList)

        // This activity is the single click and switch listener; onClick and onCheckedChanged tell
        // the views apart by id.
        binding.footerButton.setOnClickListener(this)
        binding.secondDetailItem.setOnClickListener(this)
        binding.firstDetailItem.setOnClickListener(this)
        binding.tertiaryButton.setOnClickListener(this)
        binding.quaternaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.primaryButton.setOnClickListener(this)
        binding.switchItem.setOnCheckedChangeListener(this)

        // Runs last, because render writes into the views and adapters set up above.
        getActivityIfNeeded(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val thisPut = put
        if (thisPut != null) {
            // Stored under the class's simple name, the same key getActivityIfNeeded reads, so a
            // recreated screen restores unsaved edits without reloading from the server.
            outState.putSerializable(ActivityOtherContentsPut::class.java.simpleName, thisPut)
        }
    }

    private fun setUpRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun showBackConfirmDialog() {
        // The form counts as unchanged only when the hash taken at load still matches the current
        // one; any edit to a hashed field makes back ask before discarding. While the first load
        // is still running and put is unset, back simply closes the screen.
        val thisPut = put
        if (thisPut == null || thisPut.preHashCode == thisPut.hashCode()) {
            finish()
        } else {
            RidgeDialog(this).showConfirmDialog {
                finish()
            }
        }
    }

    private fun getActivityIfNeeded(savedInstanceState: Bundle?) {
        // A restored put wins over the server copy; with no saved state, or nothing saved because
        // put was still null, the activity is fetched again.
        val thisPut = savedInstanceState?.getSerializableCompat<ActivityOtherContentsPut>(ActivityOtherContentsPut::class.java.simpleName)
        if (thisPut != null) {
            put = thisPut
            render()
            return
        }

        showProgress()
        // If the load fails, the screen shows the error and closes, because nothing on it can work
        // without put.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(this@ActivityEditDetailActivity, throwable)
            finish()
        }) {
            val activity = activityUseCase.getActivity(activityId)
            // put is created only here or from saved state; the launchers and clicks assume it
            // exists.
            put = ActivityOtherContentsPut(activity)
            render()
        }
    }

    private fun render() {
        // Hides the progress view first, which is harmless on the restore path where no progress
        // was shown.
        hideProgress()

        val thisPut = put ?: return

        setMap(thisPut.map)
        setActivityType(thisPut.activityType)
        setAllowCommentCheck(thisPut.allowComment)
        layoutMovies(thisPut.movies)
        layoutTags(thisPut.tags)
        layoutMembers(thisPut.members)
        // The gear section is filled only when LocaleUtil reports Japanese; otherwise its headline
        // and section are hidden and its button goes unused.
        if (LocaleUtil.isJapanese()) {
            layoutHaves(thisPut.haves)
        } else {
            disableGearLayout()
        }
        // Nearby users are held in put in their own form and turned into a User list only for
        // display.
        layoutNearByUser(NearbyUser.getUsers(thisPut.nearbyUsers))
        focusView()
    }

    private fun setMap(map: Map?) {
        if (map != null) {
            binding.secondDetailItem.setDetailText(map.name, true)
            // The clear icon is shown only while a place is set; tapping it runs removeMap, which
            // nulls the place in put and redraws this row as not set.
            binding.secondDetailItem.showClearImageView {
                removeMap()
            }
        } else {
            binding.secondDetailItem.setDetailText(getString(ResourceIds.notSet), false)
            binding.secondDetailItem.hideClearImageView()
        }
    }

    private fun setActivityType(activityType: ActivityType?) {
        // The second argument is true only when the type and its name are present, so the not-set
        // text is drawn in the same state as in setMap.
        binding.firstDetailItem.setDetailText(activityType?.name ?: getString(ResourceIds.notSet), activityType?.name != null)
    }

    private fun setAllowCommentCheck(isAllowed: Boolean) {
        binding.switchItem.setChecked(isAllowed)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun layoutMovies(movies: ArrayList<Movie>) {
        if (movieAdapter != null) {
            movieAdapter = null
        }

        binding.listView.visibility = if (movies.isEmpty()) View.GONE else View.VISIBLE

        // A new adapter is built on every call over the list passed in, which is put.movies on
        // every call made here.
        movieAdapter = MovieAdapter(
            movies,
            object : MovieAdapter.Callback {
                override fun onClickDelete(content: Movie) {
                    removeMovie(content)
                }
            }
        )
        binding.listView.adapter = movieAdapter
        movieAdapter!!.notifyDataSetChanged()
    }

    private fun layoutTags(tags: ArrayList<Tag>) {
        if (tagEditAdapter != null) {
            tagEditAdapter = null
        }

        binding.secondListView.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        // The adapter gets put.tags itself, and deleteTag edits that same list.
        tagEditAdapter = TagEditAdapter(
            tags,
            true,
            object : TagEditAdapter.OnTagDeleteListener {
                override fun onTagDelete(tag: Tag) {
                    deleteTag(tag)
                }
            }
        )
        binding.secondListView.adapter = tagEditAdapter
    }

    private fun layoutMembers(members: ArrayList<User>) {
        // With no members, the list is hidden and no adapter is built.
        if (members.isEmpty()) {
            binding.thirdListView.visibility = View.GONE
            return
        }

        memberUserListAdapter = UserListAdapter.Builder(UserViewHolder.Mode.USER_DELETABLE)
            .users(members)
            .onUserDeleteListener(object : UserListAdapter.OnUserDeleteListener {
                override fun onUserDelete(user: User) {
                }
            })
            .build()
        binding.thirdListView.adapter = memberUserListAdapter
        binding.thirdListView.visibility = View.VISIBLE
    }

    private fun layoutHaves(haves: ArrayList<Have>) {
        if (haveEditAdapter != null) {
            haveEditAdapter = null
        }

        haveEditAdapter = HaveEditAdapter(haves)

        binding.bottomList.visibility = if (haves.isEmpty()) View.GONE else View.VISIBLE
        binding.bottomList.adapter = haveEditAdapter
    }

    private fun disableGearLayout() {
        binding.headline.visibility = View.GONE
        binding.sectionLayout.visibility = View.GONE
    }

    private fun layoutNearByUser(users: ArrayList<User>) {
        // With no nearby users, the sections below keep whatever visibility the layout gives them.
        if (users.isEmpty()) {
            return
        }

        userStreetPassAdapter = UserListAdapter.Builder(UserViewHolder.Mode.USER_DELETABLE)
            .users(users)
            .onUserDeleteListener(object : UserListAdapter.OnUserDeleteListener {
                override fun onUserDelete(user: User) {
                    // After a deletion, put.nearbyUsers is rebuilt from the adapter's current
                    // users, so put follows what is still shown.
                    put!!.nearbyUsers = NearbyUser.getExtractedServerStreetPasses(put!!.nearbyUsers, userStreetPassAdapter!!.users)
                }
            })
            .build()
        binding.secondHeadline.visibility = View.VISIBLE
        binding.emptyText.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        binding.itemList.adapter = userStreetPassAdapter
    }

    private fun focusView() {
        // Making the divider focusable and giving it focus leaves the other views without focus
        // after each render.
        binding.divider.isFocusableInTouchMode = true
        binding.divider.isClickable = true
        binding.divider.requestFocus(View.FOCUS_UP)
    }

    private fun removeMovie(movie: Movie) {
        movieAdapter?.remove(movie)
    }

    private fun deleteTag(tag: Tag) {
        // Removes only the first tag with a matching id. The break is needed: the index range is
        // fixed when the loop starts, so going on after a removal would read past the end of the
        // shrunken list.
        for (i in put!!.tags.indices) {
            val innerTag = put!!.tags[i]
            if (tag.id == innerTag.id) {
                put!!.tags.remove(innerTag)
                break
            }
        }
    }

    private fun removeMap() {
        put?.apply {
            map = null
        }
        setMap(null)
    }

    private fun checkedChanged(id: Int, isChecked: Boolean) {
        // Only the allow-comment switch is handled; changes from any other switch id are ignored.
        if (id == ViewIds.allowCommentSwitch) {
            put!!.allowComment = isChecked
            setAllowCommentCheck(isChecked)
        }
    }

    private fun fetchActivityType() {
        showProgress()
        // Unlike the first load, a failure here keeps the screen open; it only hides progress and
        // shows the error.
        lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(this@ActivityEditDetailActivity, throwable)
        }) {
            val response = activityUseCase.getActivityTypes()
            hideProgress()
            showActivityTypeDialog(response)
        }
    }

    private fun showActivityTypeDialog(activityTypes: List<ActivityType>) {
        val items = activityTypes.map { it.name!! }

        // Preselects the entry whose id matches the current type, for example ids 3, 7 and 9 with
        // current type 7 give index 1; it falls back to index 0 when no type is set or none
        // matches.
        var checkedItem = 0
        if (put!!.activityType != null) {
            for (i in activityTypes.indices) {
                if (activityTypes[i].id == put!!.activityType!!.id) {
                    checkedItem = i
                    break
                }
            }
        }

        val builder = MaterialDialog(this).apply {
            title(ResourceIds.activityType)
            listItemsSingleChoice(
                items = items,
                initialSelection = checkedItem,
                waitForPositiveButton = true,
            ) { _, i, _ ->
                val activityType = activityTypes[i]
                put!!.activityType = activityType
                setActivityType(activityType)
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }
        builder.show()
    }

    private fun submit() {
        showProgress()
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            hideProgress()
            showErrorToast(this@ActivityEditDetailActivity, throwable)
        }
        // The success steps run in order: the tracker gets the updated activity, progress is
        // hidden, the toast is shown, listeners are told through the event bus, and the screen
        // closes with RESULT_OK. On failure the screen stays open with put intact, so the user can
        // submit again.
        lifecycleScope.launch(coroutineExceptionHandler) {
            val activity = activityUseCase.putActivityOtherContents(activityId, put!!)
            brazeTracker.trackActivityEdit(activity)
            hideProgress()
            this@ActivityEditDetailActivity.showFormattedToast(ResourceIds.activityUpdated, 0)
            EventBus.getInstance().post(ActivitySavedEvent(activity))
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCheckedChanged(view: SwitchItemView, isChecked: Boolean) {
        checkedChanged(view.id, isChecked)
    }

    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.mapItem -> {
                val intent = SearchMapActivity.createIntent(this, 1)
                mapEditLauncher.launch(intent)
            }

            ViewIds.activityTypeItem -> fetchActivityType()

            ViewIds.addMovieButton -> {
                // Two limits apply in order. A non-premium user with at least one movie is sent to
                // the premium page. Anyone with five or more gets a limit dialog. For example, a
                // premium user with 5 movies sees the dialog, and a free user with 1 sees the
                // premium page.
                if (!userUseCase.isPremium() && put!!.movies.size >= 1) {
                    startActivity(PremiumShortLpActivity.createIntent(this, PremiumShortLpActivity.LimitType.MOVIE_LIMIT))
                    return
                }
                if (put!!.movies.size >= 5) {
                    val builder = RidgeDialog(this)
                    builder.title(ResourceIds.movieLimitReached)
                    builder.positiveButton(ResourceIds.movieLimitConfirm)
                    builder.show()
                    builder.showKeyboardIfInputExist()
                    return
                }
                val dialog = RidgeDialog(this)
                dialog.title(ResourceIds.addMovie)
                dialog.message(ResourceIds.addMovieMessage)
                dialog.input(ResourceIds.movieUrlHint, null, InputType.TYPE_CLASS_TEXT) {
                    // Movie.create returns null for input it does not accept; such input is
                    // dropped without a message and the list stays as it was.
                    val movie = Movie.create(it)
                    if (movie != null) {
                        put!!.movies.add(movie)
                        layoutMovies(put!!.movies)
                    }
                }
                dialog.positiveButton(ResourceIds.addMovie)
                dialog.negativeButton(android.R.string.cancel)
                dialog.show()
                dialog.showKeyboardIfInputExist()
            }

            ViewIds.addTagButton -> {
                val intent = CheckableTagListActivity.createIntent(this, put!!.tags)
                tagEditLauncher.launch(intent)
            }

            ViewIds.addMemberButton -> {
                val intent = UserListActivity.createIntentForMultiSelectableUserList(this, put!!.members)
                userEditLauncher.launch(intent)
            }

            ViewIds.addGearButton -> {
                // A userId of 0 opens no gear picker, because the picker is keyed by that user.
                if (put!!.userId == 0L) {
                    return
                }
                val intent = CheckableHaveListActivity.createIntent(this, put!!.userId, put!!.haves)
                gearEditLauncher.launch(intent)
            }

            ViewIds.footerButton -> submit()
        }
    }

    companion object {
        /**
         * Puts the id under "activity_id", the key onCreate requires to be non-zero.
         */
        fun createIntent(activity: Activity, activityId: Long) = Intent(activity, ActivityEditDetailActivity::class.java).putExtra("activity_id", activityId)
    }
}
