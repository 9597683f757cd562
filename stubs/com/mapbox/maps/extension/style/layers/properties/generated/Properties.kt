// Stand-in for the Mapbox Maps SDK (com.mapbox.maps.extension.style.layers.properties), which the
// registry does not serve: the fixed values of layer properties, with their style spec names.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility(val value: String) { VISIBLE("visible"), NONE("none") }

enum class LineCap(val value: String) { ROUND("round"), BUTT("butt") }

enum class LineJoin(val value: String) { ROUND("round"), MITER("miter") }

enum class IconAnchor(val value: String) { CENTER("center"), TOP("top"), BOTTOM("bottom"), BOTTOM_RIGHT("bottom-right") }

enum class IconRotationAlignment(val value: String) { MAP("map"), VIEWPORT("viewport") }

enum class IconPitchAlignment(val value: String) { MAP("map"), VIEWPORT("viewport") }

enum class TextAnchor(val value: String) { TOP("top"), BOTTOM("bottom"), BOTTOM_RIGHT("bottom-right") }

enum class TextTranslateAnchor(val value: String) { MAP("map"), VIEWPORT("viewport") }

enum class TextJustify(val value: String) { CENTER("center") }

enum class SymbolZOrder(val value: String) { AUTO("auto"), SOURCE("source") }
