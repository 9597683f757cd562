package app.viewport

data class ViewportPluginOptions private constructor(
  /**
   * If `true`, the viewport transitions to idle as soon as users interact with the map.
   * Defaults to `true`.
   */
  val transitionsToIdleUponUserInteraction: Boolean
) {
  /**
   * The constructor is private, so instances come only from this Builder; build copies the
   * builder's current transitionsToIdleUponUserInteraction flag unchanged.
   */
  class Builder {
    /** @see transitionsToIdleUponUserInteraction */
    private var transitionsToIdleUponUserInteraction: Boolean = true

    /**
     * Builds [ViewportPluginOptions]
     *
     * @return The built [ViewportPluginOptions] object.
     */
    public fun build(): ViewportPluginOptions {
      return ViewportPluginOptions(
        transitionsToIdleUponUserInteraction
      )
    }
  }
}
