/*
 * Stateless singleton transformer whose apply returns upstream.m0(a_2.c()), so one instance can be
 * reused across chains.
 */
package jp.co.cymefen.presentation.view

import K5.a_2

import n6.p_2

import p5.k_2
import p5.n_2

import s5.g_2

internal object MainThreadObserveOn : g_2<k_2<p_2<*, *>>, n_2<p_2<*, *>>> {
    override fun apply(upstream: k_2<p_2<*, *>>): n_2<p_2<*, *>> {
        return upstream.m0(a_2.c())
    }
}
