// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served):
// the component that the generated bindings pass along; the app declares no binding adapters that
// need one.
package androidx.databinding;

public interface DataBindingComponent {
}
