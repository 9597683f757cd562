/*
 * Lists three status categories; unlike the other enums here it carries no serialized-name
 * annotations, and its entries list is built once.
 */
package jp.co.cymefen.domain.entity.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StatusCategoryType {
    ACTIVE,
    WARNING,
    NONE;

    private static final EnumEntries<StatusCategoryType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StatusCategoryType> getEntries() {
        return $ENTRIES;
    }
}
