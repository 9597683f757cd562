/*
 * Serializable holder of a model and uuid string; only the uuid is readable from outside.
 */
package jp.co.cymefen.domain.entity;

import java.io.Serializable;

public final class WearUuid implements Serializable {
    private String model;
    private String uuid;

    public final String getUuid() {
        return this.uuid;
    }
}
