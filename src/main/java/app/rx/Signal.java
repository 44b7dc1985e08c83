/*
 * Generic marker interface with no members, parameterized by a value type.
 */
package app.rx;

public interface Signal<T> {
}
