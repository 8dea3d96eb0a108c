/*
 * File helpers built on one per-app folder at the external storage root: getPhotoCacheDir and
 * getCacheDir create subfolders under getExternalAppDir, getUriForFile turns a File into a
 * shareable Uri, and the remaining methods delete trees and read whole files. The directory
 * methods are static synchronized, so they share the class lock.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static synchronized File getPhotoCacheDir(Context context) {
        File file = new File(getExternalAppDir(context), "photo cache");
        // The result of mkdirs is not checked, so the returned folder may not exist if creation
        // failed.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static synchronized File getCacheDir(Context context, String folder) {
        File file = new File(getExternalAppDir(context).getAbsolutePath() + "/" + folder);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    public static void deleteRecursively(File fileOrDirectory) {
        Log.e("file", fileOrDirectory.getPath());

        try {
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isFile()) {
                    fileOrDirectory.delete();
                } else if (fileOrDirectory.isDirectory()) {
                    File[] childFile = fileOrDirectory.listFiles();
                    // listFiles can return null; the NullPointerException that follows is caught
                    // below and the deletion stops silently.
                    for (int i = 0; i < childFile.length; i++) {
                        deleteRecursively(childFile[i]);
                    }
                    fileOrDirectory.delete();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private synchronized static File getExternalAppDir(Context context) {
        // The folder name is the package name with the "com.alleno." prefix removed, so a package
        // under that prefix maps to a folder named by the rest of its name.
        File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName().replace("com.alleno.", ""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static byte[] readFileBytes(File file) {
        if (file == null) {
            return null;
        }

        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The buffer is sized from file.length() and filled by one read; a null or missing
                // file, or any IO error, returns null, and the stream is closed in finally.
                byte[] imageByte = new byte[(int) file.length()];
                inputStream.read(imageByte);
                return imageByte;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
