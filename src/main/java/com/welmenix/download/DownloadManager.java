/*
 * Streams a file over HTTP to disk inside an Observable. The request, the copy loop and the file
 * write all run on an io thread, and DownloadInfo events reach the DownLoadObserver on the main
 * thread. The singleton shares one OkHttpClient between downloads. Each call starts its own
 * subscription, and nothing here cancels it.
 */
package com.welmenix.download;

import com.welmenix.util.FilePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an apk to saveDir + FilePath.getFileName(url) + ".apk" on the io scheduler and
 * reports progress on the main thread.
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    public void download(String url, String saveDir, DownLoadObserver observer) {
        Observable.<DownloadInfo>create(emitter -> {
            try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                // Non-2xx codes become an IOException thrown inside create, which reaches
                // observer.onError.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                long progress = 0;
                // Starts at -1 so the first chunk always emits.
                int lastRatio = -1;
                File file = new File(saveDir, FilePath.getFileName(url) + ".apk");
                file.getParentFile().mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        progress += len;
                        DownloadInfo info = new DownloadInfo(total, progress);
                        // Emits only when the whole percent changes, so a large file yields at
                        // most 101 events instead of one per 8 KB chunk. With an unknown length
                        // every chunk emits, because the ratio stays 0.
                        if (info.getRatio() != lastRatio || total <= 0) {
                            lastRatio = info.getRatio();
                            emitter.onNext(info);
                        }
                    }
                }
            }
            // Runs after both try blocks have closed, so the file is complete on disk before
            // onComplete.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
