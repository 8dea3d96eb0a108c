package io.rong.photoview;

import android.view.View;

/**
 * Stand-in for RongCloud's photo view helper (cn.rongcloud.sdk:im_kit, not served).
 */
public class PhotoViewAttacher {

    public interface OnViewTapListener {
        /**
         * x and y are the tap's position in the view.
         */
        void onViewTap(View view, float x, float y);
    }
}
