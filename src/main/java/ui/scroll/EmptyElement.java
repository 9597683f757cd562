/*
 * Provides a single shared MotionDurationScale whose scale factor is zero, for use as a coroutine
 * context element. All four CoroutineContext methods delegate to the interface's default
 * implementations, so it combines and is looked up like any other keyed element.
 */
package ui.scroll;

import androidx.compose.ui.MotionDurationScale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

final class EmptyElement implements MotionDurationScale {
    public static final EmptyElement INSTANCE = new EmptyElement();

    private EmptyElement() {
    }

    @Override
    public float getScaleFactor() {
        // A factor of zero makes Compose animations run by this context finish immediately instead
        // of being stretched or shortened.
        return 0.0f;
    }

    @Override
    public Object fold(Object initial, Function2 operation) {
        return MotionDurationScale.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return MotionDurationScale.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return MotionDurationScale.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return MotionDurationScale.DefaultImpls.plus(this, context);
    }
}
