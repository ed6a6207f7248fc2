package androidx.databinding;

/**
 * Stands in for the interface the data-binding annotation processor generates; this app declares
 * no binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
