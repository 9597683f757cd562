/*
 * Runs a suspending block with the caller's continuation only when the condition holds; otherwise
 * it returns null without calling the block.
 */
package jp.co.cymefen.util;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public abstract class CoroutineUtils {
    public static final Object runIfNeeded(boolean condition, Function1 block, Continuation continuation) {
        if (condition) {
            return block.invoke(continuation);
        }
        return null;
    }
}
