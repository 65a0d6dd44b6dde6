// Stand-in for Luban (top.zibin.luban, not served by the registry here): compresses images with
// Bitmap off the main thread. Files up to ignoreBy KB, or refused by the filter, are handed back as
// they are; larger ones are decoded at a power-of-two sample size that keeps the long side at 1920 px
// or more, and saved as JPEG in the target dir. Callbacks come on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    private static final int MAX_SIDE = 1920;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int size) {
            this.ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler handler = new Handler(Looper.getMainLooper());
            // With no target dir the stub writes straight into the cache dir; Luban uses a folder
            // named luban_disk_cache inside it.
            String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
            for (String path : paths) {
                if (listener != null) {
                    handler.post(listener::onStart);
                }
                new Thread(() -> {
                    try {
                        File file = compress(path, dir);
                        if (listener != null) {
                            handler.post(() -> listener.onSuccess(file));
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            handler.post(() -> listener.onError(e));
                        }
                    }
                }).start();
            }
        }

        private File compress(String path, String dir) throws IOException {
            File source = new File(path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreBy * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // The stub doubles the sample size while the long side would stay at least 1920 px: a
            // 5000 px side gives 2 (2500 px). No EXIF rotation follows; Luban picks its own sample
            // size and turns JPEGs upright.
            while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("无法读取图片：" + path);
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            target.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
