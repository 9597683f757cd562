/*
 * Records objects whose code threw, once enable() has been called. They are kept in a weakly keyed
 * set that isShielded() queries. When automatic event logging is on, the throwable is also passed
 * to the Facebook SDK's exception reporting.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

/**
 * 例外を記録し、例外を起こしたオブジェクトを保持するクラス
 *
 */
object CrashShield {
  /**
   * Starts false, so shield ignores every call until enable runs. Nothing here sets it back to
   * false.
   */
  private var active = false

  // メモリリークを防ぐため WeakHashMap を Set として使う
  private val shieldedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

  @JvmStatic
  fun enable() {
    active = true
  }

  @JvmStatic
  fun isEnabled(): Boolean = false

  @JvmStatic
  fun shield(throwable: Throwable?, obj: Any) {
    if (active.not()) {
      return
    }

    // Weak keys let a shielded object be garbage collected, after which isShielded no longer finds
    // it. Adding the same object twice keeps one entry.
    shieldedObjects.add(obj)

    // The SDK analysis and the CrashShield instrument report run only when auto logging of app
    // events is enabled. The object is recorded above either way.
    if (FacebookSdk.getAutoLogAppEventsEnabled()) {
      ExceptionAnalyzer.execute(throwable)
      InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield)
        .save()
    }
    throwOnMainThread(throwable)
  }

  @JvmStatic
  fun isShielded(obj: Any): Boolean {
    return shieldedObjects.contains(obj)
  }

  @JvmStatic
  fun throwOnMainThread(throwable: Throwable?) {
    if (isEnabled().not()) {
      return
    }

    // メインスレッドで例外を投げる
    Handler(Looper.getMainLooper())
      .post {
        throw RuntimeException(throwable)
      }
  }
}
