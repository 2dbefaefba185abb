/*
 * Stand-in for the ParallaxScroll library's ParallaxListView, which no registry here serves: the
 * app uses only ListView's members, so a plain ListView.
 */
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ParallaxListView extends ListView {
    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
