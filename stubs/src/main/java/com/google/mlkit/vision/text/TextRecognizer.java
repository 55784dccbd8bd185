// Stand-in for ML Kit's TextRecognizer: hands the image to the tesseract command (Debian package
// tesseract-ocr) on a background thread and completes the task with its text.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class TextRecognizer {

    public Task<Text> process(InputImage image) {
        TaskCompletionSource<Text> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                // The result holds only the whole string; ML Kit's Text also gives blocks, lines
                // and their positions.
                source.setResult(new Text(recognize(toBitmap(image))));
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    // 每次识别各自起一个 tesseract 进程，识别器本身不占资源，关闭无事可做
    public void close() {
    }

    private static Bitmap toBitmap(InputImage image) {
        if (image.getBitmap() != null) {
            return image.getBitmap();
        }
        // NV21帧先转JPEG再解码
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(image.getByteBuffer().array(), ImageFormat.NV21, image.getWidth(), image.getHeight(), null)
                .compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 100, out);
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }

    private static String recognize(Bitmap bitmap) throws IOException, InterruptedException {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract exited with " + process.exitValue());
            }
            return text;
        } finally {
            png.delete();
        }
    }
}
