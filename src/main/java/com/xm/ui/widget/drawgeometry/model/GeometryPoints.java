/*
 * Holds two public float coordinates, set by the constructor and freely changed afterwards.
 */
package com.xm.ui.widget.drawgeometry.model;

/**
 * A point on the drawing plane.
 */
public class GeometryPoints {

    public float x;
    public float y;

    public GeometryPoints(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
