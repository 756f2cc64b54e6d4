/*
 * Checks that two FiveIntTuple objects with the same five ints are equal and hash alike, which
 * HashSet lookup needs.
 */
package util.tuple;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class FiveIntTupleTest {

    @Test
    public void equalTuplesFindEachOtherInASet() {
        Set<FiveIntTuple> set = new HashSet<>();
        set.add(new FiveIntTuple(1280, 720, 640, 360, 300));
        assertTrue(set.contains(new FiveIntTuple(1280, 720, 640, 360, 300)));
    }
}
