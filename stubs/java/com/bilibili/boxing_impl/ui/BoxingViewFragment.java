package com.bilibili.boxing_impl.ui;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for Boxing's default picker fragment (com.bilibili:boxing-impl, not served): a grid of
 * the pictures in the device's Pictures folder, newest first. In single mode a tap picks the
 * picture; in multi mode taps select and unselect, and a tap on the title view finishes.
 */
public class BoxingViewFragment extends AbsBoxingViewFragment {
    private final List<File> pictures = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmant_boxing_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BoxingConfig config = ((AbsBoxingActivity) getActivity()).getBoxingConfig();
        // Lists only the top level of the public Pictures folder and picks pictures by file
        // extension, whereas Boxing's own fragment loads media from the device's media store, with
        // albums.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|gif|bmp)")) {
                pictures.add(file);
            }
        }
        File[] sorted = pictures.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        pictures.clear();
        pictures.addAll(Arrays.asList(sorted));
        if (titleTxt != null && config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
            titleTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selectedMedias.isEmpty()) {
                        onFinish();
                    }
                }
            });
        }
        RecyclerView list = (RecyclerView) view.findViewById(R.id.media_recycleview);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView cell = new ImageView(parent.getContext());
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final File picture = pictures.get(position);
                ImageView cell = (ImageView) holder.itemView;
                cell.setAlpha(indexOf(picture) >= 0 ? 0.5f : 1f);
                Glide.with(cell).load(picture).apply(new RequestOptions().placeholder(config.getMediaPlaceHolderRes())).into(cell);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(picture, config);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return pictures.size();
            }
        });
    }

    private int indexOf(File picture) {
        for (int i = 0; i < selectedMedias.size(); i++) {
            if (selectedMedias.get(i).getPath().equals(picture.getAbsolutePath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(File picture, BoxingConfig config) {
        int index = indexOf(picture);
        if (index >= 0) {
            selectedMedias.remove(index);
        } else if (selectedMedias.size() < config.getMaxCount()) {
            selectedMedias.add(new ImageMedia(picture.getAbsolutePath()));
        }
        if (config.getMode() != BoxingConfig.Mode.MULTI_IMG) {
            onFinish();
        } else if (titleTxt != null) {
            titleTxt.setText("完成(" + selectedMedias.size() + "/" + config.getMaxCount() + ")");
        }
    }
}
