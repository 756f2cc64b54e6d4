/*
 * Holds five mutable ints and compares them field by field. Because equals and hashCode use the
 * same fields, equal tuples can share a HashSet entry or key a HashMap.
 */
package util.tuple;

import java.util.Objects;

public class FiveIntTuple {
    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;

    public FiveIntTuple(int first, int second, int third, int fourth, int fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FiveIntTuple) {
            FiveIntTuple tuple = (FiveIntTuple) obj;
            return tuple.first == this.first && tuple.second == this.second && tuple.third == this.third && tuple.fourth == this.fourth && tuple.fifth == this.fifth;

        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Order counts, so (1,2,3,4,5) and (5,4,3,2,1) usually hash differently. Changing a field
        // after insertion into a hashed collection changes this value.
        return Objects.hash(first, second, third, fourth, fifth);
    }
}
