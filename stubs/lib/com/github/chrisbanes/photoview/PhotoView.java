// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry serves here. A plain
// image view that layouts can hold and show images in; pinch/double-tap zooming is NOT provided
// (nothing here needs it).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
