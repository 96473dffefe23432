package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler writes it; databinding 9.0.0 does not
 * ship it). The app's binding adapters are all static, so it has no instance adapters.
 */
public interface DataBindingComponent {
}
