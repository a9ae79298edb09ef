package android.databinding;

/**
 * The app's binding component. This app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
