/*
 * Hosts a single FootprintFragment in a framed container. onCreate sets the lazily inflated
 * binding's outer frame as the content view. It then places the fragment into the inner frame,
 * using that frame's view id as the container.
 */
package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.co.cymefen.view.fragment.FootprintFragment
import app.res.ViewIds
import app.ui.binding.FrameContainerBinding3

class FootprintActivity : Hilt_FootprintActivity() {
    private val binding by lazy { FrameContainerBinding3.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.outerFrame, true)
        // The fragment is added only on the first create; after recreation the restored one is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(binding.innerFrame.id, FootprintFragment.createInstance(true)).commit()
        }
    }

    companion object {
        /**
         * Builds a plain explicit intent with no extras, so this screen needs no arguments to
         * open.
         */
        fun createIntent(context: Context): Intent = Intent(context, FootprintActivity::class.java)
    }
}
