package jp.co.cymefen.view.customview

import Aa.a_2
import fa.k_2
import fa.n_2
import ia.f_2
import mb.v_2

internal object ModelCourseImagePointsObservableMapper : f_2<k_2<v_2>, n_2<v_2>> {

    /**
     * Maps the upstream using the scheduler from a_2.c() via X, and passes the same items through.
     */
    override fun apply(observable: k_2<v_2>): n_2<v_2> = observable.X(a_2.c())
}
