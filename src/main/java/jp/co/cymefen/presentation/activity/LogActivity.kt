/*
 * Turns a Q_2.e_2 reason into a toast string resource id and into a fixed reason label, mapping
 * Q_2.c_2 and Q_2.f_2 the same way in both.
 */
package jp.co.cymefen.presentation.activity

import androidx.annotation.StringRes

import N5.N_2

import jp.co.cymefen.domain.usecase.Q_2

@StringRes
private fun getToastMessageResId(reason: Q_2.e_2): Int {
    return when (reason) {
        is Q_2.c_2 -> {
            N_2.Wi
        }
        is Q_2.f_2 -> {
            N_2.Zi
        }
    }
}

@Suppress("UnusedPrivateMember")
private fun getFirebaseParamReason(reason: Q_2.e_2): String {
    // The when is used as a value, so any new Q_2.e_2 subtype needs a label here before it
    // compiles.
    return when (reason) {
        is Q_2.c_2 -> {
            "far_from_route"
        }
        is Q_2.f_2 -> {
            "route_not_found"
        }
    }
}
