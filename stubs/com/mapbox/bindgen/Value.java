// Stand-in for the Mapbox Maps SDK (com.mapbox.bindgen), which the registry does not serve:
// a style value (number, text, flag, list or map) as the style's properties take it.
package com.mapbox.bindgen;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class Value {
    private final Object contents;

    protected Value(Object contents) {
        this.contents = contents;
    }

    public Value(String value) {
        this((Object) value);
    }

    public Value(double value) {
        this((Object) value);
    }

    public Value(long value) {
        this((Object) value);
    }

    public Value(boolean value) {
        this((Object) value);
    }

    public Value(List<Value> value) {
        this((Object) value);
    }

    public Value(HashMap<String, Value> value) {
        this((Object) value);
    }

    public Object getContents() {
        return contents;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Value && Objects.equals(contents, ((Value) other).contents);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contents);
    }

    @Override
    public String toString() {
        return String.valueOf(contents);
    }
}
