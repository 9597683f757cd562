/*
 * Hosts PlanEditMapChangeFragment, centred on the Point passed in the "point" extra by
 * createIntent, and returns a chosen Map to the caller. onMapSelected puts the Map into the result
 * Intent and finishes with RESULT_OK. Toolbar navigation finishes without setting a result.
 */
package jp.co.cymefen.presentation.activity

import N5.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.mapbox.geojson.Point
import d6.parcelable
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.Map
import jp.co.cymefen.presentation.fragment.PlanEditMapChangeFragment

@AndroidEntryPoint
class PlanEditMapChangeActivity : Hilt_PlanEditMapChangeActivity() {

    companion object {
        fun createIntent(activity: Activity, point: Point): Intent {
            return Intent(activity, PlanEditMapChangeActivity::class.java).putExtra("point", point)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_edit_map_change)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.map_change_title)
        toolbar.setNavigationOnClickListener { finish() }

        val center = intent.parcelable<Point>("point")
        // The center read from the extra is passed to the fragment as it is.
        replaceFragment(R.id.fragment_container, PlanEditMapChangeFragment.createInstance(center))
    }

    fun onMapSelected(map: Map) {
        // The key is the Map class's simple name, so the caller must read the extra back with that
        // same key.
        val intent = Intent().apply { putExtra(Map::class.java.simpleName, map) }
        setResult(RESULT_OK, intent)
        finish()
    }
}
