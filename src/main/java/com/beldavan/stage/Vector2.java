/*
 * A mutable x, y pair; BaseObject holds its centre in one.
 */
package com.beldavan.stage;

public class Vector2 {
    public float mX;
    public float mY;
}
