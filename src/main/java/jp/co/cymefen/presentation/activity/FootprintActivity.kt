/*
 * Hosts FootprintFragment in the J_2.T4 container under the K_2.T layout and hands the view found
 * by J_2.Eo to activateFullScreen.
 */
package jp.co.cymefen.presentation.activity

import N5.J_2
import N5.K_2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import dagger.hilt.android.AndroidEntryPoint

import jp.co.cymefen.presentation.fragment.FootprintFragment

@AndroidEntryPoint
class FootprintActivity : Hilt_FootprintActivity() {
  companion object {
    fun createIntent(context: Context): Intent = Intent(context, FootprintActivity::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(K_2.T)
    val toolbar = findViewById<View>(J_2.Eo)
    activateFullScreen(toolbar)
    // The fragment is added only on the first create; after recreation the restored one is kept.
    if (savedInstanceState == null) {
      supportFragmentManager.n().b(J_2.T4, FootprintFragment.createInstance(true)).i()
    }
  }
}
