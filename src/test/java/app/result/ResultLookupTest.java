/*
 * Checks ResultLookup against the ResultCode class: whether a code is listed, and which message a
 * code maps to.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultLookupTest {

    @Test
    public void knownCodeIsFoundWithItsMessageAndUnknownGivesTheDefault() {
        assertTrue(ResultLookup.containsCode(2000, ResultCode.class));
        assertEquals("成功", ResultLookup.findMessage(200, "failed", ResultCode.class));
        assertFalse(ResultLookup.containsCode(500, ResultCode.class));
        // An unlisted code returns the caller's default message unchanged.
        assertEquals("failed", ResultLookup.findMessage(500, "failed", ResultCode.class));
    }
}
