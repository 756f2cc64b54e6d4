/*
 * Turns a polar position, measured clockwise from the top of a circle, into a screen point for a
 * drawn widget.
 */
package com.xm.ui.widget.drawgeometry.utils;

import com.xm.ui.widget.drawgeometry.model.GeometryPoints;

/**
 * Geometry helpers for the drawn widgets (screen coordinates, y grows downwards).
 */
public class GeometryUtils {

    /**
     * The point at angle degrees on a circle of the given radius around center; 0 is the top of
     * the circle, 90 the right, 180 the bottom.
     */
    public static GeometryPoints getSameAngleDifferRadius(float angle, float radius, GeometryPoints center) {
        double rad = Math.toRadians(angle);
        // The sine gives the x offset, and the cosine is subtracted because y grows downwards; for
        // angle 90 and radius 10 around (50, 50), the result is (60, 50).
        return new GeometryPoints((float) (center.x + radius * Math.sin(rad)),
                (float) (center.y - radius * Math.cos(rad)));
    }
}
