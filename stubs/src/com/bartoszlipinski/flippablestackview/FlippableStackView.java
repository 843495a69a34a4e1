/*
 * Stand-in for the FlippableStackView library, which no registry here serves: only the members
 * the app calls. The stack of pages is the support library's ViewPager, keeping the stacked pages
 * alive; the library's flip and stack drawing is not rebuilt.
 */
package com.bartoszlipinski.flippablestackview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class FlippableStackView extends ViewPager {

    public FlippableStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initStack(int numberOfStacked, StackPageTransformer.Orientation orientation) {
        setOffscreenPageLimit(Math.max(1, numberOfStacked));
    }
}
