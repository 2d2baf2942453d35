// Stand-in for the data-binding runtime's component interface (no component-scoped adapters are used here).
package androidx.databinding;

public interface DataBindingComponent {
}
