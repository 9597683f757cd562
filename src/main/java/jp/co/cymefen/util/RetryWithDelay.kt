package jp.co.cymefen.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Int) : Function<Observable<Throwable>, Observable<*>> {
    private var retryCount: Int = 0

    override fun apply(attempts: Observable<Throwable>): Observable<*> {
        return attempts
                .flatMap(Function<Throwable, ObservableSource<*>> { throwable ->
                    retryCount++
                    if (retryCount < maxRetries) {
                        // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                        Observable.timer(delayMillis.toLong(), TimeUnit.MILLISECONDS)
                    } else Observable.error<Any>(throwable)

                    // Max retries hit. Just pass the error along.
                })
    }
}
