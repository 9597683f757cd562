package jp.co.cymefen.util

import fa.k_2
import fa.n_2
import ia.f_2
import java.util.concurrent.TimeUnit

class RetryWithDelay(private val maxRetries: Int, private val delayMillis: Int) : f_2<k_2<Throwable>, k_2<*>> {
    private var retryCount: Int = 0

    override fun apply(attempts: k_2<Throwable>): k_2<*> {
        return attempts
                .u(f_2<Throwable, n_2<*>> { throwable ->
                    retryCount++
                    if (retryCount < maxRetries) {
                        // When this Observable calls onNext, the original Observable will be retried (i.e. re-subscribed).
                        k_2.b0(delayMillis.toLong(), TimeUnit.MILLISECONDS)
                    } else k_2.s<Any>(throwable)

                    // Max retries hit. Just pass the error along.
                })
    }
}
