package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * A signal with no payload that a view emits on each change (a camera move, a rotation) and
 * observes, throttled, to refresh what depends on it.
 */
class EventSubject {
    private val subject = PublishSubject.create<Unit>()

    fun emit(value: Unit) = subject.onNext(value)

    fun asObservable(): Observable<Unit> = subject
}
