/*
 * Moves everything downstream of a stream of id and bitmap pairs onto RxJava's io scheduler,
 * leaving the upstream emission thread unchanged.
 */
package jp.co.cymefen.presentation.view

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers

internal object ObserveOnIoScheduler : (Observable<Pair<Long, Bitmap>>) -> ObservableSource<out Pair<Long, Bitmap>> {
    override operator fun invoke(observable: Observable<Pair<Long, Bitmap>>): ObservableSource<out Pair<Long, Bitmap>> {
        return observable.observeOn(Schedulers.io())
    }
}
