package app.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher

/**
 * Starting an activity replaces the platform's default open animation with enterAnim, which
 * defaults to 0, so no animation plays.
 */
fun Activity.startActivityWithTransition(intent: Intent) {
    startActivity(intent)
    overrideEnterTransition()
}

fun Activity.launchForResult(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
    launcher.launch(intent)
    overrideEnterTransition()
}

/**
 * API 34 added overrideActivityTransition. Older versions only have the deprecated
 * overridePendingTransition, which must run right after startActivity or finish.
 */
fun Activity.overrideEnterTransition(enterAnim: Int = 0) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            /* overrideType = */ Activity.OVERRIDE_TRANSITION_OPEN,
            /* enterAnim = */ enterAnim,
            /* exitAnim = */ 0,
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(enterAnim, 0)
    }
}

/**
 * The close-side counterpart. It is called when leaving a screen, so only the exit animation is
 * set and the enter animation stays 0.
 */
fun Activity.overrideExitTransition(exitAnim: Int = 0) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(
            /* overrideType = */ Activity.OVERRIDE_TRANSITION_CLOSE,
            /* enterAnim = */ 0,
            /* exitAnim = */ exitAnim,
        )
    } else {
        @Suppress("DEPRECATION")
        overridePendingTransition(0, exitAnim)
    }
}

/**
 * Called right after startActivity when a screen replaces the task (intro, home): the new screen
 * fades in.
 */
fun Activity.applyTransitionAnimation() {
    overrideEnterTransition(android.R.anim.fade_in)
}

// The transitions in the form that the screens call them, the activity first.
@JvmName("startActivityWithTransitionFrom")
fun startActivityWithTransition(activity: Activity, intent: Intent) = activity.startActivityWithTransition(intent)

@JvmName("overrideExitTransitionOf")
fun overrideExitTransition(activity: Activity, exitAnim: Int = 0) = activity.overrideExitTransition(exitAnim)
