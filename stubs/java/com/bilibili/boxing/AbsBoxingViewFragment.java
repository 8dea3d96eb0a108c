package com.bilibili.boxing;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Stand-in for Boxing's picker fragment base (not served).
 */
public abstract class AbsBoxingViewFragment extends Fragment {
    protected ArrayList<BaseMedia> selectedMedias = new ArrayList<>();
    protected TextView titleTxt;

    public AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selectedMedias) {
        this.selectedMedias = selectedMedias;
        return this;
    }

    /**
     * The activity's title view, which the fragment uses for its done action.
     */
    public void setTitleTxt(TextView titleTxt) {
        this.titleTxt = titleTxt;
    }

    /**
     * Returns the selected media to the picker activity.
     */
    protected void onFinish() {
        ((AbsBoxingActivity) getActivity()).finishPicking(selectedMedias);
    }
}
