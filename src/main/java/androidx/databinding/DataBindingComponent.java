package androidx.databinding;

/**
 * The data binding compiler generates this interface into every app (one getter per instance
 * {@code @BindingAdapter} class); the runtime only refers to it. The app's binding adapters are
 * all top-level functions, so it is empty.
 */
public interface DataBindingComponent {
}
