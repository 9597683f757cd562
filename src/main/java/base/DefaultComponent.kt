package base

/**
 * A component with a default set-up that its implementations may replace; by default it changes
 * nothing.
 */
interface DefaultComponent {

    fun applyDefault() {
    }
}
