/*
 * Helpers that start Glide loads into an ImageView in three ways: with rounded corners, with a
 * circle crop through CircleCropTransform, or unshaped. The static methods need no instance, while
 * the instance methods read placeholder and error ids from the singleton's fields. loadCircle
 * draws 4 dp rounded corners through loadRounded.
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alleno.dtrmyy_public.R;

/**
 * 图片加载工具
 */

public class ImageLoader
{
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ImageLoader instance;
    private int placeholderId = 0;
    /**
     * Placeholder that loadDefault passes on to loadWithPlaceholder.
     */
    private int defaultPlaceholder = R.drawable.ic_boxing_default_image;
    private int errorId = 0;
    private int fallbackId = 0;
    private int cornerRadius = 3;
    private int backgroundColorRes = R.color.colorPrimary;

    private ImageLoader()
    {
    }

    public static ImageLoader getInstance()
    {
        if ( instance == null )
        {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载圆角图像
     *
     * @param context      the context
     * @param imageView    the imageview
     * @param android_res  the image source
     * @param cornerRadius corner radius in dp
     */
    @SuppressLint("ResourceType")
    public static void loadRounded( Context context, ImageView imageView, Object android_res, int cornerRadius, int placeholderId )
    {
        // cornerRadius is given in dp, and RoundedCornersTransform converts it to pixels using the
        // system density. Glide.with(context) ties the request to that context's lifecycle.
        Glide.with( context ).load( android_res )
                .apply( new RequestOptions()
                        .placeholder( placeholderId )
                        .error( 0 )
                        .transform( new RoundedCornersTransform( cornerRadius ) ) )
                .into( imageView );
    }

    public static void loadCircle( Context context, ImageView imageView, Object android_res )
    {
        // Uses 4 dp corners and 0 as the placeholder id.
        loadRounded ( context, imageView, android_res, 4, 0 );
    }

    public void load( Context context, ImageView imageView, Object android_res )
    {
        // Uses the singleton's placeholderId, which is 0 unless it is changed.
        load( context, imageView, android_res, placeholderId );
    }

    /**
     * The load starts when context is not an Activity, or when the API level is below 17 (where
     * isDestroyed does not exist), or when the Activity is still alive. Glide rejects a load for a
     * destroyed Activity.
     */
    @SuppressLint( "ResourceType" )
    @TargetApi( Build.VERSION_CODES.JELLY_BEAN_MR1 )
    public void load( Context context, ImageView imageView, Object android_res, int placeholderId )
    {
        // Activity 已销毁时不发起加载
        if ( !( context instanceof Activity ) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || !( ( Activity ) context ).isDestroyed() )
        {
            Glide.with( context ).load( android_res )
                    .apply( new RequestOptions().error( this.errorId ).placeholder( placeholderId ) )
                    .into( imageView );
        }
    }

    public void loadDefault( Context context, ImageView imageView, Object android_res )
    {
        loadWithPlaceholder( context, imageView, android_res, defaultPlaceholder );
    }

    public void loadWithPlaceholder( Context context, ImageView imageView, Object android_res, int defaultPlaceholder )
    {
        // CircleCropTransform is created with no border paint and a border width of 0. No ring is
        // drawn, and the circle spans the full shorter side.
        Glide.with( context ).load( android_res )
                .apply( new RequestOptions()
                        .transform( new CircleCropTransform() )
                        .placeholder( defaultPlaceholder ) )
                .into( imageView );
    }
}
