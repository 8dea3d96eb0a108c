/*
 * Lets the user crop an avatar image and returns the crop as a compressed file. initViews uses
 * Glide to load the image from the key1 URL, or a gender-based default when key1 is empty, into
 * the cropper's inner ImageView. Once loaded, the image is kept as originalBitmap, a screen-fitted
 * version is shown, and that version is stored as resetBitmap. The toolbar can rotate the shown
 * bitmap, restore resetBitmap, choose a fixed or free aspect ratio from a bottom popup, or crop.
 * Cropping hands the result to ImageUtils.compressImage and finishes with the file path in the
 * fileName extra.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.common.base.BaseActivity;
import com.alleno.dtrmyy_public.module.personal.model.User;
import com.alleno.dtrmyy_public.utils.ImageUtils;
import com.alleno.dtrmyy_public.utils.ScreenUtils;
import com.alleno.dtrmyy_public.utils.ShadowUtils;
import com.alleno.dtrmyy_public.utils.ToastUtils;
import com.alleno.txutils.log.Logger;
import com.alleno.txutils.session.SessionManager;
import com.alleno.txutils.util.NetworkUtils;
import com.edmodo.cropper.CropImageView;

import java.io.File;

import rx.functions.Action1;

/**
 * Implements View.OnClickListener only for the aspect-ratio popup buttons. The toolbar buttons go
 * through onViewClicked instead.
 */
public class EditPhotoAcitvity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.cropImageView)
    CropImageView cropImageView;
    @Bind(R.id.tv_edit_photo_close)
    TextView tvEditPhotoClose;
    @Bind(R.id.iv_edit_phone_rotate)
    ImageView ivEditPhoneRotate;
    @Bind(R.id.iv_edit_phone_reset)
    ImageView ivEditPhoneReset;
    @Bind(R.id.iv_edit_phone_scale)
    ImageView ivEditPhoneScale;
    @Bind(R.id.tv_edit_photo_finish)
    TextView tvEditPhotoFinish;

    private PopupWindow popupWindow;

    /**
     * Set when the image arrives. Until then cropHead returns early and does nothing.
     */
    private Bitmap originalBitmap;
    /**
     * The screen-fitted bitmap as first shown. The reset button puts it back and switches off the
     * fixed aspect ratio.
     */
    private Bitmap resetBitmap;

    /**
     * Reads whatever the cropper's inner ImageView shows right now, so rotations build on each
     * other. It falls back to originalBitmap when the drawable is null or is not a BitmapDrawable,
     * such as a crossfade transition drawable.
     */
    private Bitmap getCurrentBitmap() {
        Drawable drawable = ((ImageView) cropImageView.findViewById(R.id.ImageView_image)).getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }else{
            return  originalBitmap;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getRootViewId() {
        return R.id.ll_edit_photo_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_photo;
    }

    @Override
    public void initViews() {
        // The crop box starts free-form, and stays that way until the user picks a ratio from the
        // popup.
        cropImageView.setGuidelines(1);
        cropImageView.setFixedAspectRatio(false);

        // 得到头像
        String imageUrl = getIntent().getStringExtra("key1");
        int defaultId = -1; // 默认头像
        // The session user's gender is checked only when no URL was given: 1 selects the male
        // default, and any other value selects the female one.
        if (TextUtils.isEmpty(imageUrl)) {
            defaultId = SessionManager.getUser(User.class).getGender() == 1 ? R.mipmap.ic_male : R.mipmap.ic_female;
        }
        Logger.log("avatar： " +imageUrl );
        // When offline the user only sees a toast. The load is still attempted.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show("请检查网络连接");
        }
        // The casts to Object let both branches use a single load call, passing either a resource
        // id Integer or the URL string.
        Glide.with(this).load(TextUtils.isEmpty(imageUrl) ? (Object) Integer.valueOf(defaultId) : (Object) imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                // The cropper leaves its inner ImageView unmeasured (0 x 0) until it holds a
                // bitmap, so the load must not wait for that view's size.
                .override(Target.SIZE_ORIGINAL)
                .into(new DrawableImageViewTarget((ImageView) cropImageView.findViewById(R.id.ImageView_image)) {
                    // super sets the drawable on the view first. Then the cropper is given its own
                    // scaled bitmap, which replaces it.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        originalBitmap = Bitmap.createBitmap(((BitmapDrawable) resource).getBitmap());
                        cropImageView.setImageBitmap(scaleToFit(originalBitmap));
                        // Read back from the view after setImageBitmap, so resetBitmap is the
                        // scaled bitmap that is actually displayed.
                        resetBitmap = getCurrentBitmap();
                    }
                });
    }

    /**
     * 按目前屏幕的大小来缩放图片
     */
    public Bitmap scaleToFit(Bitmap b) {
        // Null in gives null out, and nothing is scaled.
        if (b == null) {
            return null;
        } else {
            // 获取原始图片的宽和高
            int width = b.getWidth();
            int height = b.getHeight();

            // 获取屏幕的宽和高
            WindowManager wm = (WindowManager) getBaseContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Matrix matrix = new Matrix();
            // The width limit is the display width minus the px value dipToPx returns for 40 dp,
            // and the height limit is the full display height. The smaller ratio wins, so the
            // whole image fits. Example: on a 1080×1920 display with 120 px for 40 dp, a 2000×1000
            // image gives scaleWidth 960/2000 = 0.48 and scaleHeight 1920/1000 = 1.92. The scale
            // is 0.48, so the result is 960×480.
            float scaleWidth = (float) (wm.getDefaultDisplay().getWidth() - new ShadowUtils().dipToPx(this, 40f)) / width;
            float scaleHeight = (float) wm.getDefaultDisplay().getHeight() / height;

            float scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;

            matrix.postScale(scale, scale);
            // The scale can also be above 1, so small images are enlarged. Filtering is on, which
            // smooths the resampled pixels.
            Bitmap result = Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
            // createBitmap may return its input unchanged. The source is recycled only when a new
            // bitmap came back, so the returned bitmap is never the recycled one.
            if (!b.equals(result)) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
            return result;
        }
    }


    @Override
    public void loadData() {

    }

    /**
     * Every toolbar tap first flashes the tapped view, then dispatches on its id.
     */
    @OnClick({R.id.tv_edit_photo_close, R.id.iv_edit_phone_rotate, R.id.iv_edit_phone_reset, R.id.iv_edit_phone_scale, R.id.tv_edit_photo_finish})
    public void onViewClicked(View view) {
        alphaAnim(view);
        switch (view.getId()) {
            case R.id.tv_edit_photo_close:
                finish();
                break;
            case R.id.iv_edit_phone_rotate:
                // Rotates what is shown now rather than the original, so repeated taps add up.
                cropImageView.setImageBitmap(ImageUtils.rotateBitmap(getCurrentBitmap(), -90));
                break;
            case R.id.iv_edit_phone_reset:
                cropImageView.setFixedAspectRatio(false);
                // Undoes both rotations and ratio choices by restoring the first fitted bitmap
                // with a free crop box.
                cropImageView.setImageBitmap(resetBitmap);
                break;
            case R.id.iv_edit_phone_scale:
                showScalePopup();
                break;
            case R.id.tv_edit_photo_finish:
                cropHead();
                break;
            default:
        }
    }

    /**
     * Touch feedback: the view fades from half to full opacity over 250 ms.
     */
    public void alphaAnim(View view) {
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        AlphaAnimation a = new AlphaAnimation(0.5f, 1.0f);
        a.setDuration(250);
        view.startAnimation(a);
    }

    @Override
    public void finish() {
        if(originalBitmap!=null && !originalBitmap.isRecycled()){
            originalBitmap.isRecycled();
        }
        super.finish();
    }

    /**
     * Returns early until the image has loaded. The crop goes to ImageUtils.compressImage. Its
     * callback recycles the crop, returns RESULT_OK with the file path as a string under fileName,
     * and finishes.
     */
    private void cropHead() {//裁剪图片
        if (originalBitmap == null) return;
        if (getCurrentBitmap() == null) return;
        final Bitmap cropBitmap = cropImageView.getCroppedImage();
        // Only logs whether the cropper returned a bitmap. The compress call runs in either case.
        if(cropBitmap ==null){
            Logger.log("cropBitmap==null");
        }else{
            Logger.log("cropBitmap!=null");
        }
        ImageUtils.compressImage(this, cropBitmap, new Action1<File>() {
            @Override
            public void call(File file) {
                if(!cropBitmap.isRecycled()){
                    cropBitmap.recycle();
                }
                setResult(RESULT_OK, new Intent().putExtra("fileName", file.toString()));
                finish();
            }
        });

    }

    // 选择图片比例
    private void showScalePopup() {
        ivEditPhoneScale.setAlpha(0.99f);
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable, so a tap outside the popup
        // dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置背景色
        ScreenUtils.setWindowAlpha(this, 0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.setWindowAlpha(EditPhotoAcitvity.this, 1f);
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setContentView(createPopupView());
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Inflated without a parent, so the layout size comes from the PopupWindow. All six buttons
     * share this activity's onClick.
     */
    private View createPopupView() {
        View view = LayoutInflater.from(this).inflate(R.layout.edit_photo_popupwindows, null);
        // 设置按钮监听
        TextView orginal = (TextView) view.findViewById(R.id.tv_edit_photo_pop_orginal);
        TextView square = (TextView) view.findViewById(R.id.tv_edit_photo_pop_square);
        TextView scale1 = (TextView) view.findViewById(R.id.tv_edit_photo_pop_scale1);
        TextView scale2 = (TextView) view.findViewById(R.id.tv_edit_photo_pop_scale2);
        TextView scale3 = (TextView) view.findViewById(R.id.tv_edit_photo_pop_scale3);
        TextView cancel = (TextView) view.findViewById(R.id.tv_edit_photo_pop_close);

        orginal.setOnClickListener(this);
        square.setOnClickListener(this);
        scale1.setOnClickListener(this);
        scale2.setOnClickListener(this);
        scale3.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }
    /**
     * Dismisses first, so every choice, cancel included, closes the menu and restores window alpha
     * through the dismiss listener. The ratio cases fix the crop box at width:height, and orginal
     * frees it again.
     */
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tv_edit_photo_pop_orginal:
                // 设置是否使用原图
                cropImageView.setFixedAspectRatio(false);
                break;
            case R.id.tv_edit_photo_pop_square:
                // 设置1:1
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
                break;
            case R.id.tv_edit_photo_pop_scale1:
                // 设置3:2
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
                break;
            case R.id.tv_edit_photo_pop_scale2:
                // 设置4:3
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
                break;
            case R.id.tv_edit_photo_pop_scale3:
                // 设置16:9
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
                break;
            case R.id.tv_edit_photo_pop_close:
                break;
            default:
                break;
        }
        ivEditPhoneScale.setAlpha(1f);
    }
}
