package jp.co.cymefen.domain.entity.request;

import jp.co.cymefen.domain.entity.AllowUsersList;
import jp.co.cymefen.domain.entity.PublicType;

/**
 * Shared by entities whose visibility and allowed users can be edited in place.
 */
public interface PublicTypeInterface {
    AllowUsersList getAllowUsersList();

    long getId();

    int getPreHashCode();

    PublicType getPublicType();

    void setAllowUsersList(AllowUsersList allowUsersList);

    void setPublicType(PublicType publicType);
}
