/*
 * Defines getValue, whose body throws a NullPointerException instead of returning a value.
 */
package vr.control;

public class ValueSource {
    public double getValue() {
        throw null;
    }
}
