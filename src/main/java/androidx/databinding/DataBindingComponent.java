package androidx.databinding;

/**
 * The app's binding component, which the data-binding library names and each app generates: the
 * app's binding adapters are all static, so it offers none.
 */
public interface DataBindingComponent {
}
