package android.databinding;

/**
 * The app declares no binding adapters, so the component carries none.
 */
public interface DataBindingComponent {
}
