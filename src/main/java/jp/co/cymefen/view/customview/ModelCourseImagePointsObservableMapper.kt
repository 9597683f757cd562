package jp.co.cymefen.view.customview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

internal object ModelCourseImagePointsObservableMapper : Function<Observable<Unit>, ObservableSource<Unit>> {

    /**
     * Subscribes to the upstream on the I/O scheduler, and passes the same items through.
     */
    override fun apply(observable: Observable<Unit>): ObservableSource<Unit> = observable.subscribeOn(Schedulers.io())
}
