package ui.text;

import b1.N;

public final class NodeWrapper implements N {
    private final Measurable node;

    public NodeWrapper(Measurable node) {
        this.node = node;
    }

    public final Measurable getNode() {
        return node;
    }

    @Override
    public NodeWrapper H(x1.d_2 density, Object measurable) {
        return this;
    }
}
