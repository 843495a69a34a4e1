/*
 * Stand-in for the FlippableStackView library's page transformer, which no registry here serves:
 * only the orientation the app names.
 */
package com.bartoszlipinski.flippablestackview;

public class StackPageTransformer {

    public enum Orientation {
        HORIZONTAL
    }
}
