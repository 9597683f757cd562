/*
 * onCreate chooses which fragment to show by which extra the intent holds. It checks "map" first
 * and falls back to "mountain", so a map wins when both are set. The fragment is placed only on a
 * fresh start, and after recreation the fragment manager restores the one already shown.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.extension.getSerializableExtraCompat
import app.extension.requireSerializableExtra
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.view.fragment.MapInfoFragment
import jp.co.cymefen.view.fragment.MountainInfoFragment
import res.LayoutIds
import res.R

/**
 * A map's detail, or a mountain's: the intent carries one of the two, and the screen shows the
 * fragment for it.
 */
@AndroidEntryPoint
class MapDetailActivity : Hilt_MapDetailActivity() {

    companion object {
        fun createIntent(context: Context, map: Map): Intent =
            Intent(context, MapDetailActivity::class.java).putExtra("map", map)

        fun createIntentForMountain(context: Context, mountain: Mountain, from: String? = null): Intent =
            Intent(context, MapDetailActivity::class.java).putExtra("mountain", mountain).putExtra("from", from)
    }

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_map_detail)
        // Set before the recreation check below, so back navigation works after recreation too.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // Returning here keeps a second fragment from being stacked over the one the manager
        // restores.
        if (savedInstanceState != null) return
        val map = intent.getSerializableExtraCompat<Map>("map")
        val fragment = if (map != null) {
            MapInfoFragment.createInstance(map)
        } else {
            // Reached only when there is no "map" extra. The mountain is then read with
            // requireSerializableExtra rather than the nullable getter.
            MountainInfoFragment.createInstance(intent.requireSerializableExtra<Mountain>("mountain"))
        }
        replaceFragment(R.id.fragment_container, fragment)
    }
}
