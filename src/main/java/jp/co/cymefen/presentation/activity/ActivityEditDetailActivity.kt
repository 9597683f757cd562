/*
 * Screen that loads one activity record by id and lets the user edit its extra contents: map,
 * type, movies, tags, members, gear, nearby users and whether comments are allowed. Every edit
 * goes into the single mutable `put` draft, and each sub-screen launcher writes its result back
 * into `put` and redraws the matching section. onCreate wires views and listeners first, then
 * getActivityIfNeeded either restores `put` from saved state or fetches it, and render fills every
 * section from it. Most handlers use `put!!`, so they rely on loading having finished. submit
 * sends the draft, sets RESULT_OK and finishes.
 */
package jp.co.cymefen.presentation.activity

import N5.J_2
import N5.K_2
import N5.N_2

import R5.k_2

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.p_2
import androidx.databinding.g_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import d6.H_2
import d6.f_2
import d6.h_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import f.d_2

import javax.inject.Inject

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.Have
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Movie
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.ble.NearbyUser
import jp.co.cymefen.domain.entity.request.ActivityOtherContentsPut
import jp.co.cymefen.domain.entity.response.ActivityTypesResponse
import jp.co.cymefen.domain.usecase.c_2
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.adapter.recyclerview.HaveEditAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.MovieAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.TagEditAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.UserListAdapter
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.view.SwitchItemView

@AndroidEntryPoint
class ActivityEditDetailActivity : Hilt_ActivityEditDetailActivity(), View.OnClickListener, SwitchItemView.OnCheckedChangeListener {
    /**
     * Assigned in onCreate before any listener or render call touches it.
     */
    private lateinit var binding: k_2

    @Inject
    lateinit var userUseCase: u0_2

    @Inject
    lateinit var activityUseCase: c_2

    /**
     * Zero means the id extra was missing; onCreate throws in that case, so every later use has a
     * non-zero id.
     */
    private var activityId = 0L
    /**
     * The edit draft: null until it is restored or loaded, saved across recreation, and checked by
     * showBackConfirmDialog to decide whether to ask before closing.
     */
    internal var put: ActivityOtherContentsPut? = null

    private var tagEditAdapter: TagEditAdapter? = null
    private var movieAdapter: MovieAdapter? = null
    private var memberUserListAdapter: UserListAdapter? = null
    private var userStreetPassAdapter: UserListAdapter? = null
    private var haveEditAdapter: HaveEditAdapter? = null
    /**
     * Only a RESULT_OK result with data is applied. A returned map with id 0 is ignored, so the
     * current map stays as it was.
     */
    private val mapEditLauncher = registerForActivityResult(
        d_2()
    ) { result ->
        val data = result.a()
        if (result.b() == RESULT_OK && data != null) {
            val map = v_2.e(data, Map::class.java.simpleName) as Map
            val mapId = map.id
            val mapName = map.name

            if (mapId != 0L) {
                put!!.map = Map(mapId, mapName)
                setMap(put!!.map)
            }
        }
    }
    /**
     * The returned list replaces the draft's tags as a whole rather than being merged.
     */
    private val tagEditLauncher = registerForActivityResult(
        d_2()
    ) { result ->
        val data = result.a()
        if (result.b() == RESULT_OK && data != null) {
            val tags: ArrayList<Tag> = v_2.f(data, "tag")
            put!!.tags = tags
            layoutTags(put!!.tags)
        }
    }
    private val userEditLauncher = registerForActivityResult(
        d_2()
    ) { result ->
        val data = result.a()
        if (result.b() == RESULT_OK && data != null) {
            // A missing "users" extra becomes an empty list, so an OK result without users clears
            // all members.
            val users = v_2.c(data, "users") as Array<User>?
            val usersList: List<User>

            usersList = if (users != null) {
                o6.i_2.W(users)
            } else {
                emptyList()
            }
            put!!.members = ArrayList(usersList)
            layoutMembers(put!!.members)
        }
    }
    /**
     * Like tags, the returned gear list replaces the draft's haves outright.
     */
    private val gearEditLauncher = registerForActivityResult(
        d_2()
    ) { result ->
        val data = result.a()
        if (result.b() == RESULT_OK && data != null) {
            val gears: ArrayList<Have> = v_2.f(data, "gears")
            put!!.haves = gears
            layoutHaves(put!!.haves)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this activity as owner, so system back goes through the same
        // confirmation as the toolbar arrow.
        onBackPressedDispatcher.h(this, object : p_2(true) {
            override fun handleOnBackPressed() {
                showBackConfirmDialog()
            }
        })

        binding = g_2.j(this, K_2.f) as k_2

        // Passing 0 or leaving the extra out both end the screen with an exception here.
        activityId = intent.getLongExtra(ACTIVITY_ID, 0)
        if (activityId == 0L) throw IllegalStateException("No Activity ID")

        binding.U.title = getString(N_2.B)
        binding.U.setNavigationOnClickListener { onCreateBackClick() }

        // All five lists share the same vertical, non-nested-scrolling setup.
        setUpRecyclerView(binding.N)
        setUpRecyclerView(binding.T)
        setUpRecyclerView(binding.M)
        setUpRecyclerView(binding.I)
        setUpRecyclerView(binding.R)

        // These clicks all go to onClick, which tells them apart by view id.
        binding.O.setOnClickListener(this)
        binding.L.setOnClickListener(this)
        binding.B.setOnClickListener(this)
        binding.E.setOnClickListener(this)
        binding.F.setOnClickListener(this)
        binding.D.setOnClickListener(this)
        binding.C.setOnClickListener(this)
        binding.G.setOnCheckedChangeListener(this)

        // Runs last because render writes into the views configured above.
        getActivityIfNeeded(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved only once loaded; with no saved draft, recreation falls back to fetching from the
        // server again.
        if (put != null) {
            outState.putSerializable(ActivityOtherContentsPut::class.java.simpleName, put)
        }
    }

    override fun onCheckedChanged(switchItemView: SwitchItemView, isChecked: Boolean) {
        checkedChanged(switchItemView.id, isChecked)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == J_2.Gg) {
            mapEditLauncher.a(SearchMapActivity.createIntent(this, 1))
        } else if (id == J_2.q) {
            fetchActivityType()
        } else if (id == J_2.F) {
            // When userUseCase.b0() is false, one movie is the limit: with 1 movie the user gets
            // an upsell dialog that opens PremiumLpActivity with "movie", and no input is shown.
            if (!userUseCase.b0() && put!!.movies.size >= 1) {
                val builder = b1.c_2(this)
                b1.c_2.p(builder, N_2.cd)
                b1.c_2.w(builder, N_2.S0) { startActivity(PremiumLpActivity.createIntent(this, "movie")) }
                b1.c_2.r(builder, android.R.string.cancel)
                builder.show()
                return
            }

            // Hard cap for everyone: at 5 movies only a message dialog appears, and no input is
            // shown.
            if (put!!.movies.size >= 5) {
                val builder = b1.c_2(this)
                b1.c_2.p(builder, N_2.dd)
                b1.c_2.w(builder, N_2.g2)
                builder.show()
                return
            }

            val builder = b1.c_2(this)
            b1.c_2.p(builder, N_2.y6)
            // When Movie.create returns null for the entered text, nothing is added and the list
            // is not redrawn.
            g1.a_2.d(builder, null, N_2.Do, null, null, 0, null, true, false) { _, charSequence ->
                val movie = Movie.create(charSequence.toString())
                if (movie != null) {
                    put!!.movies.add(movie)
                    layoutMovies(put!!.movies)
                }
            }
            b1.c_2.w(builder, N_2.d0)
            b1.c_2.r(builder, android.R.string.cancel)
            builder.show()
        } else if (id == J_2.G) {
            tagEditLauncher.a(CheckableTagListActivity.createIntent(this, put!!.tags))
        } else if (id == J_2.E) {
            userEditLauncher.a(UserListActivity.createIntentForMultiSelectableUserList(this, put!!.members))
        } else if (id == J_2.D) {
            // Gear selection needs the owner's user id; while it is 0 the click does nothing.
            if (put!!.userId == 0L) return
            gearEditLauncher.a(CheckableHaveListActivity.createIntent(this, put!!.userId, put!!.haves))
        } else if (id == J_2.kp) {
            submit()
        }
    }


    /**
     * A null type, or a type with a null name, shows the fallback string and passes false as the
     * second argument.
     */
    internal fun setActivityType(activityType: ActivityType?) {
        val newValue = activityType?.name ?: getString(N_2.sk)
        binding.B.setDetailText(newValue, activityType?.name != null)
    }

    private fun setAllowCommentCheck(isChecked: Boolean) {
        binding.G.isChecked = isChecked
    }

    /**
     * The clear icon calls removeMap, which clears the draft and comes back here with null.
     */
    private fun setMap(map: Map?) {
        if (map != null) {
            binding.L.setDetailText(map.name, true)
            binding.L.showClearImageView { view: View? -> removeMap() }
        } else {
            binding.L.setDetailText(getString(N_2.sk), false)
            binding.L.hideClearImageView()
        }
    }

    /**
     * Only the switch with id J_2.M changes the draft; other switches are ignored.
     */
    private fun checkedChanged(id: Int, isChecked: Boolean) {
        if (id == J_2.M) {
            put!!.allowComment = isChecked
            setAllowCommentCheck(isChecked)
        }
    }

    /**
     * On success it hides progress, shows a toast, passes the updated activity wrapped in i6.c_2
     * to h6.b_2.a.a(), then returns RESULT_OK. On failure the error goes to h_2.a and the screen
     * stays open with the draft unchanged, so the user can submit again.
     */
    private fun submit() {
        showProgress()

        disposables.a(
            activityUseCase
                .c0(activityId, put!!)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(
                    s5.e_2 { updated: Activity ->
                        hideProgress()

                        h_2.c(this, N_2.Gn, Toast.LENGTH_SHORT)

                        h6.b_2.a.a().a(i6.c_2(updated))
                        setResult(RESULT_OK)
                        finish()
                    },
                    s5.e_2 { throwable: Throwable ->
                        hideProgress()
                        h_2.a(this, throwable)
                    })
        )
    }

    /**
     * A restored draft is rendered straight away with no request; otherwise the activity is
     * fetched by id.
     */
    private fun getActivityIfNeeded(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            put = f_2.d(
                savedInstanceState,
                ActivityOtherContentsPut::class.java.simpleName
            ) as ActivityOtherContentsPut?
            if (put != null) {
                render()
                return
            }
        }

        showProgress()

        disposables.a(
            activityUseCase
                .E(activityId)
                .m0(K5.a_2.c())
                .X(o5.b_2.e())
                .j0(
                    s5.e_2 { activity: Activity ->
                        put = ActivityOtherContentsPut(activity)
                        render()
                    },
                    s5.e_2 { throwable: Throwable ->
                        hideProgress()
                        h_2.a(this, throwable)
                        // A failed load closes the screen, since there is no draft to edit.
                        finish()
                    })
        )
    }

    private fun render() {
        // Progress is hidden before the null check, so the indicator clears even when there is
        // nothing to draw.
        hideProgress()
        if (put == null) return

        setMap(put!!.map)
        setActivityType(put!!.activityType)
        setAllowCommentCheck(put!!.allowComment)

        layoutMovies(put!!.movies)
        layoutTags(put!!.tags)
        layoutMembers(put!!.members)
        // The gear section is filled only when W5.J_2.a.b() is true; otherwise its views are
        // hidden.
        if (W5.J_2.a.b()) layoutHaves(put!!.haves)
        else disableGearLayout()
        layoutNearByUser(NearbyUser.getUsers(put!!.nearbyUsers))

        // Called after all sections are filled, so focus lands on binding.H once the layout is
        // final.
        focusView()
    }

    private fun focusView() {
        binding.H.isFocusableInTouchMode = true
        binding.H.isClickable = true
        binding.H.requestFocus(View.FOCUS_UP)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun layoutMovies(movies: ArrayList<Movie>) {
        if (movieAdapter != null) movieAdapter = null

        // The list is hidden when empty. A new adapter is built on every call, and its delete
        // callback goes to removeMovie.
        binding.N.visibility = if (movies.isEmpty()) View.GONE else View.VISIBLE
        movieAdapter = MovieAdapter(movies, object : MovieAdapter.Callback {
            override fun onClickDelete(movie: Movie) {
                removeMovie(movie)
            }
        })
        binding.N.adapter = movieAdapter
        movieAdapter!!.notifyDataSetChanged()
    }

    private fun layoutTags(tags: ArrayList<Tag>) {
        if (tagEditAdapter != null) tagEditAdapter = null

        binding.T.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
        // Deleting a chip calls deleteTag, which removes the tag from the draft's list by id.
        tagEditAdapter = TagEditAdapter(tags, true, object : TagEditAdapter.OnTagDeleteListener {
            override fun onTagDelete(tag: Tag) {
                deleteTag(tag)
            }
        })
        binding.T.adapter = tagEditAdapter
    }

    private fun layoutNearByUser(serverStreetPass: ArrayList<User>) {
        // With no nearby users the method returns early, and the three section views keep whatever
        // visibility the layout gives them.
        if (serverStreetPass.isEmpty()) return

        userStreetPassAdapter = UserListAdapter.Builder(this, UserListAdapter.Mode.USER_DELETABLE)
            .users(serverStreetPass)
            .onUserDeleteListener(object : UserListAdapter.OnUserDeleteListener {
                override fun onUserDelete(user: User) {
                    // After a delete, the draft's nearbyUsers is recomputed from the adapter's
                    // remaining users via getExtractedServerStreetPasses.
                    put!!.nearbyUsers = NearbyUser.getExtractedServerStreetPasses(
                        put!!.nearbyUsers, userStreetPassAdapter!!.users
                    )
                }
            })
            .build()

        binding.S.visibility = View.VISIBLE
        binding.P.visibility = View.VISIBLE
        binding.Q.visibility = View.VISIBLE
        binding.R.adapter = userStreetPassAdapter
    }

    private fun layoutMembers(members: ArrayList<User>) {
        // An empty member list hides the list view.
        if (members.isEmpty()) {
            binding.M.visibility = View.GONE
            return
        }

        // No delete listener is attached here; members change only through userEditLauncher.
        memberUserListAdapter = UserListAdapter.Builder(this, UserListAdapter.Mode.USER_DELETABLE).users(members).build()
        binding.M.adapter = memberUserListAdapter
        binding.M.visibility = View.VISIBLE
    }

    private fun disableGearLayout() {
        binding.K.visibility = View.GONE
        binding.J.visibility = View.GONE
    }

    private fun layoutHaves(haves: ArrayList<Have>) {
        if (haveEditAdapter != null) haveEditAdapter = null

        haveEditAdapter = HaveEditAdapter(haves)
        // The list is hidden when the draft has no gear.
        binding.I.visibility = if (haves.isEmpty()) View.GONE else View.VISIBLE
        binding.I.adapter = haveEditAdapter
    }

    /**
     * Types are fetched again on every tap, and the dialog opens only after the request succeeds.
     */
    private fun fetchActivityType() {
        showProgress()

        disposables.a(
            activityUseCase.I()
                .m0(K5.a_2.c()).X(o5.b_2.e())
                .j0(
                    s5.e_2 { response: ActivityTypesResponse ->
                        hideProgress()
                        showActivityTypeDialog(response.activityTypes)
                    },
                    s5.e_2 { throwable: Throwable ->
                        hideProgress()
                        h_2.a(this, throwable)
                    })
        )
    }

    private fun showActivityTypeDialog(activityTypes: List<ActivityType>) {
        // Each type name is force-unwrapped, so a type with a null name throws here.
        val titles = ArrayList(activityTypes.map { it.name!! })
        var selectedIndex = 0
        // Falls back to the first entry when the current type is not in the list
        put!!.activityType?.let { selectedValue ->
            selectedIndex = activityTypes.indexOfFirst { it.id == selectedValue.id }.coerceAtLeast(0)
        }

        val builder = b1.c_2(this)
        b1.c_2.z(builder, N_2.l4)
        j1.c_2.b(builder, null, titles, null, selectedIndex, true) { _, which: Int, _ ->
            val activityType = activityTypes[which]
            put!!.activityType = activityType
            setActivityType(activityType)
        }
        b1.c_2.w(builder, android.R.string.ok)
        b1.c_2.r(builder, android.R.string.cancel)
        builder.show()
    }

    private fun removeMovie(movie: Movie) {
        // Only the adapter is asked to remove the movie.
        movieAdapter?.remove(movie)
    }

    private fun onCreateBackClick() {
        showBackConfirmDialog()
    }

    private fun showBackConfirmDialog() {
        // Unchanged content, or none loaded yet, closes without asking
        val thisPut = put
        // A draft whose current hashCode equals its preHashCode counts as unedited.
        if (thisPut == null || thisPut.preHashCode == thisPut.hashCode()) {
            finish()
            return
        }

        // Otherwise a RidgeDialog is shown through H_2.a, and its action closes the screen.
        H_2.a(RidgeDialog(this)) { finish() }
    }

    private fun setUpRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Fixed size is off because the rows change as items are added and removed.
        recyclerView.setHasFixedSize(false)
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun removeMap() {
        // Guarded because the clear icon can be used before a draft exists, and the row is reset
        // either way.
        if (put != null) put!!.map = null
        setMap(null)
    }

    private fun deleteTag(tag: Tag) {
        // Removes only the first tag whose id matches. The break stops the index loop right after
        // removal, because the list has shrunk and the remaining indices would be out of step.
        for (i in put!!.tags.indices) {
            val t = put!!.tags[i]
            if (tag.id == t.id) {
                put!!.tags.remove(t)
                break
            }
        }
    }

    companion object {
        private const val ACTIVITY_ID = "activity_id"

        /**
         * The id passed here must be non-zero, or onCreate throws.
         */
        fun createIntent(activity: android.app.Activity, activityId: Long): Intent {
            val intent = Intent(activity, ActivityEditDetailActivity::class.java)
            intent.putExtra(ACTIVITY_ID, activityId)
            return intent
        }
    }

}
