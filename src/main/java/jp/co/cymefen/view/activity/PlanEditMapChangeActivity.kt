/*
 * Hosts a screen that shows the map-change fragment for one point and hands the chosen map back to
 * the caller. createIntent stores the point under the "point" extra. onCreate reads that extra and
 * passes it to the fragment. onMapSelected returns the map as an OK result and closes the screen.
 */
package jp.co.cymefen.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mapbox.geojson.Point
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.AppBarBinding
import app.extension.requireSerializableExtra
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.view.fragment.PlanEditMapChangeFragment
import app.res.ResourceIds
import app.res.ViewIds

@AndroidEntryPoint
class PlanEditMapChangeActivity : Hilt_PlanEditMapChangeActivity() {
    private val binding: AppBarBinding by lazy { AppBarBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.plan_edit_map_change_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The cast throws if the extra is not a Point, so callers should build the intent with
        // createIntent.
        val point = intent.requireSerializableExtra("point") as Point
        replaceFragment(ViewIds.fragment_container, PlanEditMapChangeFragment.createInstance(point))
    }

    fun onMapSelected(map: Map) {
        // The result key is the Map class's simple name, so the caller must read the map back with
        // that same key.
        val intent = Intent().putExtra(Map::class.java.simpleName, map)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * @suppress
     */
    companion object {
        fun createIntent(activity: Activity, point: Point): Intent {
            return Intent(activity, PlanEditMapChangeActivity::class.java)
                    .putExtra("point", point)
        }
    }
}
