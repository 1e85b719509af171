/*
 * Stand-in for the data binding runtime library: the component handed to bindings. This app's
 * bindings call only static adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
