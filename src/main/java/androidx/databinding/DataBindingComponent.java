package androidx.databinding;

/** The component that the data-binding compiler would generate; the app's bindings call none of its getters. */
public interface DataBindingComponent {
}
