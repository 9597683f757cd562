/*
 * Lists meisters for the local user. onCreate injects dependencies, reads the required local user,
 * sets up the toolbar, and then configures a VerticalRecyclerView with a MeisterAdapter built from
 * that user before loading. load fetches meisters on an io thread and passes the result or error
 * to the list's success and failure handlers on the main thread. Pull-to-refresh calls load again.
 */
package jp.co.cymefen.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import jp.co.cymefen.R
import jp.co.cymefen.ViewIds
import jp.co.cymefen.CymefenApp
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.MeistersResponse
import jp.co.cymefen.logic.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.MeisterAdapter
import jp.co.cymefen.presentation.view.VerticalRecyclerView

class MeisterActivity : CymefenBaseAppCompatActivity() {

    private lateinit var user: User

    lateinit var useCase: UserUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (application as CymefenApp).getAppComponent().inject(this)

        setContentView(R.layout.activity_has_back_toolbar_and_vertical_recycler_view)

        // Must run before setupRecyclerView, because the adapter is built with this user.
        user = useCase.requireLocalUser()

        findViewById<Toolbar>(ViewIds.toolbar).run {
            title = getString(R.string.meister)
            setNavigationOnClickListener { finish() }
        }

        setupRecyclerView()
        load()
    }

    private fun load() {
        // Each call starts a new request, including every pull-to-refresh.
        val d = useCase.getMeisters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<MeistersResponse> {
                    findViewById<VerticalRecyclerView>(ViewIds.recyclerView).handleSuccess(it.getMeisters(), false)
                },
                Consumer<Throwable> {
                    findViewById<VerticalRecyclerView>(ViewIds.recyclerView).handleFailure(it)
                }
            )
        // Each subscription is added to the shared disposable container, so it accumulates one
        // entry per load.
        disposable.add(d)
    }

    private fun setupRecyclerView() {
        findViewById<VerticalRecyclerView>(ViewIds.recyclerView).run {
            setEmptyTexts(R.string.meister, R.string.pull_down_refresh)
            adapter = MeisterAdapter(this@MeisterActivity, user)
            // Refresh repeats the full load without paging.
            setOnRefreshListener { load() }
        }
    }

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MeisterActivity::class.java))
        }
    }
}
