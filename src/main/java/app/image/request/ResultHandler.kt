package app.image.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/** Ties a request's work to something that may end before it. */
interface ResultHandler

/** Cancels the request's job when its lifecycle is destroyed. */
class LifecycleResultHandler(private val lifecycle: Lifecycle, private val job: Job) :
    ResultHandler, DefaultLifecycleObserver {

    init {
        lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        job.cancel()
    }
}
