/*
 * Exercises CompositeDisposable. An item deleted before dispose is never run, and dispose runs
 * each held item once even when called twice. An add after dispose disposes the newcomer at once
 * and returns false. clear disposes the items but leaves the container open. Failures thrown while
 * disposing are collected until every item has run.
 */
package disposables

import io.reactivex.rxjava3.exceptions.CompositeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class CompositeDisposableTest {

    @Test
    fun disposesWhatItHoldsAndWhatComesAfter() {
        val composite = CompositeDisposable()
        var runs = 0
        val first = Disposable.fromRunnable { runs++ }
        val kept = Disposable.fromRunnable { runs += 10 }
        composite.add(first)
        composite.add(kept)
        // delete takes kept out without disposing it, so only first's +1 reaches runs when the
        // container is disposed.
        assertTrue(composite.delete(kept))

        composite.dispose()
        // The second dispose finds nothing left to run, so runs stays at 1.
        composite.dispose()

        assertEquals(1, runs)
        assertTrue(first.isDisposed)
        assertFalse(kept.isDisposed)
        // Added after dispose: refused and disposed at once.
        assertFalse(composite.add(kept))
        // 1 from first plus 10 from kept, which the refused add disposed.
        assertEquals(11, runs)
        assertEquals(0, composite.size())
    }

    @Test
    fun clearKeepsTheContainerOpen() {
        val composite = CompositeDisposable()
        val first = Disposable.fromRunnable { }
        composite.add(first)
        composite.clear()
        assertTrue(first.isDisposed)
        assertFalse(composite.isDisposed)
        assertTrue(composite.add(Disposable.fromRunnable { }))
        assertEquals(1, composite.size())
    }

    @Test
    fun failuresAreGatheredAfterEveryItemIsDisposed() {
        val single = CompositeDisposable()
        single.add(Disposable.fromRunnable { throw IllegalStateException("one") })
        try {
            single.dispose()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("one", e.message)
        }

        val two = CompositeDisposable()
        val quiet = Disposable.fromRunnable { }
        two.add(Disposable.fromRunnable { throw IllegalStateException("a") })
        two.add(quiet)
        two.add(Disposable.fromRunnable { throw IllegalArgumentException("b") })
        try {
            two.dispose()
            fail()
        } catch (e: CompositeException) {
            // Two failures come back wrapped in one CompositeException, while the single failure
            // above is rethrown as it was.
            assertEquals(2, e.exceptions.size)
        }
        // The item between the two throwing ones is still disposed, so one failure does not stop
        // the rest.
        assertTrue(quiet.isDisposed)
    }
}
