/*
 * Gson exclusion rule that skips any field marked with JsonExclude. Whole classes are never
 * skipped.
 */
package jp.co.cymefen.domain.entity.editor;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import jp.co.cymefen.common.annotation.JsonExclude;

public class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // getAnnotation gives null when the field lacks the annotation, so only marked fields are
        // excluded.
        return f.getAnnotation(JsonExclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
