/*
 * Bitmap helpers for rotating images, saving them as JPEG and compressing them. compressImage
 * writes the bitmap to a randomly named file through saveBitmapToTempFile. It then hands that file
 * to Luban on an IO thread and delivers the compressed file on the main thread.
 */
package com.alleno.dtrmyy_public.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alleno.txutils.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import top.zibin.luban.Luban;

public class ImageUtils {


    public static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // Rotation is about the centre, and the new bitmap takes the rotated bounds, so a 200x100
        // bitmap rotated by 90 becomes 100x200. A zero angle or a null bitmap returns the input
        // unchanged.
        if (rotate != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(rotate, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    public static File saveBitmapToTempFile(Context context, Bitmap bm) throws IOException {
        // A random UUID name keeps each call from overwriting an earlier file.
        return saveBitmapToFile(context, bm, UUID.randomUUID().toString());
    }

    public static File saveBitmapToFile(Context context, Bitmap bm, String name) throws IOException {
        //创建图片文件路径
        File file = new File(FileUtils.getPhotoCacheDir(context), name + ".jpg");
        // An existing file with the same name is removed first, so saving again under that name
        // replaces the old image.
        if (file.exists()) {
            file.delete();
        }
        //创建流
        FileOutputStream fos = new FileOutputStream(file);
        //压缩图片
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        //冲刷流，关闭流
        fos.flush();
        // After the stream closes, the input bitmap is recycled, so callers must not draw or reuse
        // it once this returns.
        fos.close();
        //清理图片
        bm.recycle();
        return file;
    }


    public static void compressImage(Context context, Bitmap bm, Action1<File> onCompressed) {
        File file = null;
        try {
            file = saveBitmapToTempFile(context, bm);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Compression errors are printed and then replaced by an empty Observable. As a result,
        // onCompressed is not called on failure and the caller gets no signal.
        Luban.get(context)
                .load(file)
                .putGear(3)
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // 出现错误时的处理
                        error.printStackTrace();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                              @Override
                              public Observable<? extends File> call(Throwable throwable) {
                                  // 出现问题时不再发出结果
                                  return Observable.empty();
                              }
                          }
                )
                .subscribe(onCompressed);

    }

}
