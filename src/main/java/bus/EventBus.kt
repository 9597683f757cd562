/*
 * Keeps one process-wide bus, reachable only through the companion accessors. Every post alias
 * feeds the same subject, and both observable accessors return that subject, so any name reaches
 * the same subscribers.
 */
package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * The app's event bus: an event posted here reaches everyone subscribed to [toObservable] at that
 * moment.
 */
class EventBus private constructor() {
    /**
     * toSerialized keeps onNext calls from several threads from overlapping. PublishSubject
     * replays nothing, so a subscriber misses every event posted before it subscribed.
     */
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = subject.onNext(event)

    fun publish(event: Any) = post(event)

    fun send(event: Any) = post(event)

    fun testPost(event: Any) = post(event)

    fun toObservable(): Observable<Any> = subject

    fun observable(): Observable<Any> = subject

    companion object {
        private val instance = EventBus()

        @JvmStatic
        fun getInstance(): EventBus = instance

        @JvmStatic
        fun bus(): EventBus = instance

        @JvmStatic
        fun getDefault(): EventBus = instance

        @JvmStatic
        fun get(): EventBus = instance
    }
}
