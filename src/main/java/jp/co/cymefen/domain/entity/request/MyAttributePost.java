/*
 * Holds a user weight inside a nested mutable Attributes object and tells callers from that weight
 * whether calories can be shown.
 */
package jp.co.cymefen.domain.entity.request;

import java.io.Serializable;

public final class MyAttributePost implements Serializable {
    public static final int $stable = 8;
    private final Attributes attributes;

    public static final class Attributes {
        public static final int $stable = 8;
        private float weight;

        public Attributes(float weight) {
            this.weight = weight;
        }

        public final float getWeight() {
            return this.weight;
        }

        /**
         * The outer field is final but this setter changes the weight in place, so canShowCalorie
         * can change its answer after construction.
         */
        public final void setWeight(float weight) {
            this.weight = weight;
        }
    }

    public MyAttributePost(float weight) {
        this.attributes = new Attributes(weight);
    }

    /**
     * True only for a weight strictly above zero; 0.0, any negative weight and NaN all give false.
     */
    public final boolean canShowCalorie() {
        return this.attributes.getWeight() > 0.0f;
    }

    public final Attributes getAttributes() {
        return this.attributes;
    }
}
