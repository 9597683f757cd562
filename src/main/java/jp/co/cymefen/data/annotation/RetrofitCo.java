/*
 * Marker annotation with no members, kept at run time so reflection can read it.
 */
package jp.co.cymefen.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RetrofitCo {
}
