/*
 * Stand-in for the DocumentView library (justified text), which no registry here serves: a plain
 * TextView, whose setText the app calls.
 */
package com.bluejamesbond.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DocumentView extends TextView {

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
