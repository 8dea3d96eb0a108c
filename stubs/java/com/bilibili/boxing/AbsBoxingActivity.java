package com.bilibili.boxing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Boxing's picker activity base (not served): asks the subclass for the picker
 * fragment, and hands it the chosen media, with the result intent that carries them, when the
 * user is done.
 */
public abstract class AbsBoxingActivity extends AppCompatActivity {
    private BoxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        // The library passes the media preselected in the start intent and sets up the returned
        // fragment. This stub passes an empty list and drops the fragment.
        onCreateBoxingView(new ArrayList<BaseMedia>());
    }

    /**
     * The fragment that lists the media, given those already selected.
     */
    public abstract AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> selectedMedias);

    /**
     * Called when the user is done; source is the result intent that carries medias.
     */
    public abstract void onBoxingFinish(Intent source, List<BaseMedia> medias);

    public BoxingConfig getBoxingConfig() {
        return config;
    }

    void finishPicking(ArrayList<BaseMedia> medias) {
        onBoxingFinish(new Intent().putExtra(Boxing.EXTRA_RESULT, medias), medias);
    }
}
