/*
 * Open and closed are just VISIBLE and GONE, so a closed layer drops out of layout. isOpened
 * treats INVISIBLE as closed, and opening or closing twice changes nothing.
 */
package com.ralsato.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layer over the bottom of the screen, opened and closed by its screen; closed, it takes no room. */
public class SlidingLayer extends FrameLayout {

    public SlidingLayer(Context context) {
        super(context);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return getVisibility() == VISIBLE;
    }

    public void openLayer() {
        setVisibility(VISIBLE);
    }

    public void closeLayer() {
        setVisibility(GONE);
    }
}
