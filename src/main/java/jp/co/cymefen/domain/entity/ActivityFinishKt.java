/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package jp.co.cymefen.domain.entity;

public final class ActivityFinishKt {
}
