/*
 * On creation, starts the home screen and finishes itself, so only the home screen remains.
 */
package jp.co.cymefen.presentation.activity

import android.os.Bundle

class ReceptionActivity : CymefenBaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        HomeActivity.start(this)
        finish()
    }
}
