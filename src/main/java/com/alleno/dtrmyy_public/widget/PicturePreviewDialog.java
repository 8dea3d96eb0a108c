/*
 * Full-screen dialog that pages through a list of pictures, each given either as a web address or
 * as Base64 image data. The constructor stores the list and start index before inflating, because
 * createView builds the pager and jumps to startPosition at once. The inner adapter reads the same
 * list and context for each page it creates. Tapping a picture or its page closes the dialog.
 */
package com.alleno.dtrmyy_public.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.alleno.dtrmyy_public.R;

import io.rong.imkit.plugin.image.HackyViewPager;
import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.List;

public class PicturePreviewDialog extends Dialog {

    private Context context;
    private View contentView;

    private List<String> pictures;
    private int startPosition;

    public PicturePreviewDialog(@NonNull Context context, List<String> pictures, int position) {
        super(context, R.style.DialogFullScreen);
        this.context = context;
        this.pictures = pictures;
        startPosition = position;

        contentView = createView();
        setContentView(contentView);
    }

    private View createView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_picture_preview, null);
        HackyViewPager viewPager = (HackyViewPager) contentView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.setCurrentItem(startPosition);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Anchors the full-screen window at the top-left corner.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
    }

    class PicturePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the pager shows no pages rather than throwing.
            return pictures == null ? 0 : pictures.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_image, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
            String url = pictures.get(position);
            // Empty or null entries still get a page, but with no image loaded.
            if (!TextUtils.isEmpty(url)) {
                Object image = url;
                // 非网络地址按 Base64 编码的图片数据解码
                if (!url.startsWith("http")) {
                    // Any string not starting with http is taken as Base64; if decoding throws,
                    // image keeps the raw string and Glide is given that instead.
                    try {
                        byte[] bytes = Base64.decode(url, Base64.DEFAULT);
                        image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Glide receives either the address string or the decoded Bitmap.
                Glide.with(context).load(image).into(photoView);
            }
            // The page must be added to the container here; destroyItem removes the same view
            // later.
            container.addView(view);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    dismiss();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }
}
