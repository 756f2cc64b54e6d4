/*
 * Stand-in for the camera SDK's VR constants com.xmgl.vrsoft.VRSoftDefine. The callers read three
 * lists under their obfuscated names b, c and d (the real names are not known): the display shapes
 * a double tap cycles through for a 360 view (b), a ceiling/wall view (c) and its alternate set (d).
 */
package com.xmgl.vrsoft;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VRSoftDefine {
    public static final List<Integer> b = Collections.unmodifiableList(Arrays.asList(0, 1, 2, 4));
    public static final List<Integer> c = Collections.unmodifiableList(Arrays.asList(0, 5, 3, 7));
    public static final List<Integer> d = Collections.unmodifiableList(Arrays.asList(0, 6, 8, 10));
}
