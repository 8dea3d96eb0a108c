/*
 * Hosts the Boxing media picker and processes its selection before returning it.
 * onCreateBoxingView supplies a white-backed picker fragment, and onCreate sets up the toolbar and
 * album title. onBoxingFinish recompresses the chosen images on an IO thread and drops files that
 * cannot be decoded; only then does it return the source intent as the result, on the main thread.
 * The fragment field is shared between picker creation and bindAlbumTitle.
 */
package com.alleno.txutils.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.R;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import id.zelory.compressor.Compressor;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TxImagePickerActivity extends AbsBoxingActivity {

    private FixViewFragment fragment;

    @Override
    @NonNull
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> selectedMedias) {
        // Looking the fragment up by tag first lets a recreated activity reuse the fragment the
        // fragment manager restored, instead of adding a second one to the content layout.
        fragment = (FixViewFragment) getSupportFragmentManager().findFragmentByTag("com.bilibili.boxing_impl.ui.BoxingViewFragment");
        if (fragment == null) {
            fragment = (FixViewFragment) new FixViewFragment().setSelectedBundle(selectedMedias);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, fragment, "com.bilibili.boxing_impl.ui.BoxingViewFragment")
                    .commit();
        }
        return fragment;
    }

    @Override
    public void onBoxingFinish(final Intent source, @Nullable List<BaseMedia> medias) {
        // The list is edited in place: image paths are swapped for compressed copies and
        // undecodable entries are removed, and this same list is what the subscriber checks.
        Observable.just(medias).map(new Func1<List<BaseMedia>, List<BaseMedia>>() {
            @Override
            public List<BaseMedia> call(List<BaseMedia> baseMedias) {
                if (baseMedias == null) {
                    return null;
                }
                List<BaseMedia> needRemoveMedia = new ArrayList<>();
                for (BaseMedia media : baseMedias) {
                    // Only ImageMedia entries are checked and compressed; any other media passes
                    // through unchanged.
                    if (media instanceof ImageMedia) {
                        try {
                            // BitmapFactory.decodeFile returns null when the file cannot be
                            // decoded, so such entries are queued for removal rather than
                            // compressed.
                            Log.d("compress", media.getPath());
                            /**判断是否是图片文件*/
                            boolean isImage = BitmapFactory.decodeFile(media.getPath()) != null;
                            if(!isImage){
                                needRemoveMedia.add(media);
                                continue;
                            }
                            // The output is a JPEG at quality 75 in the photo cache directory. If
                            // compression throws IOException, the catch below keeps the original
                            // path.
                            File compressFile = new Compressor(TxImagePickerActivity.this)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(FileUtils
                                            .getPhotoCacheDir(TxImagePickerActivity.this)
                                            .getAbsolutePath())
                                    .compressToFile(new File(media.getPath()));
                            // The path is replaced only when a non-empty file was produced, so a
                            // failed write leaves the entry pointing at its source file.
                            if (compressFile.exists() && compressFile.length() > 0) {
                                /**替换路径*/
                                media.setPath(compressFile.getAbsolutePath());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Removal happens after the scan because removing from the list inside the
                // for-each loop would throw ConcurrentModificationException. Example: three images
                // with one unreadable leave a list of two, and the picker finishes.
                for (BaseMedia media : needRemoveMedia) {
                    baseMedias.remove(media);
                }
                return baseMedias;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BaseMedia>>() {
                    @Override
                    public void call(List<BaseMedia> photos) {
                        // A null list, or one emptied by the filter, keeps the picker open and
                        // shows a toast; otherwise the source intent becomes the result.
                        if (photos == null || photos.size() == 0) {
                            ToastUtils.show("所选项目不可用");
                        } else {
                            setResult(RESULT_OK, source);
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the chain are only printed; the activity stays open and no
                        // result is set.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_boxing);
        initToolbar();
        // When the mode is not video, bindAlbumTitle relies on fragment having been assigned by
        // onCreateBoxingView before this point.
        bindAlbumTitle(getBoxingConfig());
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.nav_top_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TxImagePickerActivity.this.onBackPressed();
            }
        });
    }

    private void bindAlbumTitle(BoxingConfig config) {
        TextView txtAlbum = (TextView) findViewById(R.id.pick_album_txt);
        // Video mode shows a fixed title and clears the drawables beside it; other modes hand the
        // text view to the fragment.
        if (config.getMode() == BoxingConfig.Mode.VIDEO) {
            txtAlbum.setText(R.string.boxing_video_title);
            txtAlbum.setCompoundDrawables(null, null, null, null);
        } else {
            fragment.setTitleTxt(txtAlbum);
        }
    }


    /**
     * Replaces the inherited view creation with the same picker layout, giving its container a
     * white background.
     */
    public static class FixViewFragment extends BoxingViewFragment {

        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragmant_boxing_view, container, false);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.container);
            layout.setBackgroundColor(Color.WHITE);
            return v;
        }
    }
}
