/*
 * Carries a Measurable as parent data: modifyParentData ignores both arguments and returns this
 * wrapper, so the parent layout receives the wrapped node through getNode.
 */
package ui.text;

import androidx.compose.ui.layout.ParentDataModifier;
import androidx.compose.ui.unit.Density;

public final class NodeWrapper implements ParentDataModifier {
    private final Measurable node;

    public NodeWrapper(Measurable node) {
        this.node = node;
    }

    public final Measurable getNode() {
        return node;
    }

    @Override
    public NodeWrapper modifyParentData(Density density, Object measurable) {
        return this;
    }
}
