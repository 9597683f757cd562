package app.viewport

data class DefaultViewportTransitionOptions private constructor(
  /**
   * Max duration in milliseconds that the transition can take.
   * Defaults to 3500ms.
   */
  val maxDurationMs: Long
) {
  /**
   * The constructor is private, so instances come only from here; build passes the builder's
   * current maxDurationMs through.
   */
  class Builder {
    /** @see maxDurationMs */
    private var maxDurationMs: Long = 3500L

    /**
     * Builds [DefaultViewportTransitionOptions]
     *
     * @return The built [DefaultViewportTransitionOptions] object.
     */
    public fun build(): DefaultViewportTransitionOptions {
      return DefaultViewportTransitionOptions(
        maxDurationMs
      )
    }
  }
}
