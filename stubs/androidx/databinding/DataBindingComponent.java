// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding annotation processor
// generates into the app. The app declares no binding adapters that need a component, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
