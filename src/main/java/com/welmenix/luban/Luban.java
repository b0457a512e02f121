/*
 * Compresses a list of images lazily: asObservableList wraps the loop in fromCallable, so nothing
 * is read until subscription, and the work runs on whatever scheduler the caller picks. Each path,
 * either a file path or a content: URI, is read twice: once for its size and once to decode at a
 * reduced sample size. The result is saved as a new JPEG. The output list keeps input order, and
 * one failure errors the whole observable.
 */
package com.welmenix.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Image compressor: scales each picture down by powers of two until its long side is at most
 * 1280 px and writes it as JPEG into the cache directory.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context mContext;
    private List<String> mPaths = new ArrayList<>();

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    /**
     * Stores the caller's list as is, so changes made before subscription are seen.
     */
    public Luban loadList(List<String> paths) {
        mPaths = paths;
        return this;
    }

    public Observable<List<File>> asObservableList() {
        return Observable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            for (String path : mPaths) {
                files.add(compress(path));
            }
            return files;
        });
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(path)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        // Doubles until the long side fits, e.g. for 4000 px: 4000/2 = 2000, then 4000/4 = 1000 ≤
        // 1280, so sampleSize is 4. If the bounds decode fails, outWidth is -1 and the loop stays
        // at 1; the full decode then returns null and throws below.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream in = open(path)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        File dir = new File(mContext.getCacheDir(), "luban");
        dir.mkdirs();
        // nanoTime keeps names distinct across the loop. The files stay in the cache directory
        // after the observable completes.
        File file = new File(dir, System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        }
        bitmap.recycle();
        return file;
    }

    private InputStream open(String path) throws IOException {
        return path.startsWith("content:") ? mContext.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path);
    }
}
