/*
 * Glide configuration module that swaps Glide's default disk cache for an LRU disk cache of a
 * fixed size. The cache lives in the directory that FileUtils.getCacheDir returns for
 * "IM/im_cache".
 */
package com.alleno.dtrmyy_public.utils.ImageView;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alleno.txutils.util.FileUtils;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

/**
 * 图片缓存的配置类，指定磁盘缓存目录与容量
 */

public class GlideCacheModule extends AppGlideModule
{
    @Override
    public void applyOptions( @NonNull Context context, @NonNull GlideBuilder builder )
    {
        // 不用默认的缓存，自己指定存放目录
        File file = FileUtils.getCacheDir( context, "IM/im_cache" );
        String diskCachePath = file.toString();
        // 250 * 1024 * 1024 = 262,144,000 bytes, which fits in an int.
        int DISK_CACHE_SIZE = 250 * 1024 * 1024;// 磁盘缓存大小（250M）
        builder.setDiskCache( new DiskLruCacheFactory( diskCachePath, DISK_CACHE_SIZE ) );// 这里定义磁盘缓存容量，以及在哪个目录中
    }
}
