/*
 * Keeps the picked bitmap apart from the XML picture. setImageBitmap records it and restoreDefault
 * clears it and shows the XML picture again. A tap only forwards to the Callback and does nothing
 * while none is set.
 */
package com.ralsato.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture that asks for another when tapped. It shows its XML picture until one is chosen, and
 * getImageBitmap gives only a chosen one.
 */
public class ImageChooser extends AppCompatImageView {

    public interface Callback {
        void choose();
    }

    private final Drawable defaultPicture;
    private Bitmap chosen;
    private Callback callback;

    public ImageChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super has applied the XML attributes, so this is the layout's own picture.
        defaultPicture = getDrawable();
        setOnClickListener(v -> {
            if (callback != null) {
                callback.choose();
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only this setter records a choice; setImageDrawable and setImageResource leave chosen as
        // it was.
        chosen = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return chosen;
    }

    public void restoreDefault() {
        chosen = null;
        setImageDrawable(defaultPicture);
    }
}
