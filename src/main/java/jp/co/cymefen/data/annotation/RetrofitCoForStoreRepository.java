/*
 * Memberless marker annotation whose RUNTIME retention keeps it visible to reflection.
 */
package jp.co.cymefen.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RetrofitCoForStoreRepository {
}
