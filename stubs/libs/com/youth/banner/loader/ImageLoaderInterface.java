// Stand-in for banner 1.4.x (com.youth.banner, not served here): creates the view of one banner page
// and loads an image into it. Own code written from the app's caller (TopViewNews).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    /** Loads the image at path (any value from Banner.setImages) into the page view. */
    void displayImage(Context context, Object path, T imageView);

    /** Creates the view of one page. */
    T createImageView(Context context);
}
