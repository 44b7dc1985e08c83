/*
 * Gets the image bytes in one of two ways: Base64-decoding the part of a data: url after its first
 * comma, or reading an http(s) url in full. It then decodes the bytes to a Bitmap and inserts it
 * into MediaStore, titled with the current time in ms. Every failure, from the network to
 * decoding, is logged and swallowed.
 */
package app.device;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.display.Logger;

/**
 * Saves an image of a landing page (its http(s) or data: url) to the gallery. Runs off the main thread.
 */
public class ImageSaver {

    public static void saveImage(String imageUrl, Activity activity) {
        // Null input returns without logging anything.
        if (imageUrl == null || activity == null) {
            return;
        }
        try {
            byte[] bytes;
            if (imageUrl.startsWith("data:")) {
                // For data:image/png;base64,AAAA, decoding starts after the first comma. A url
                // with no comma gives indexOf -1 and substring(0), so the whole string is decoded.
                bytes = Base64.decode(imageUrl.substring(imageUrl.indexOf(',') + 1), Base64.DEFAULT);
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    bytes = out.toByteArray();
                } finally {
                    connection.disconnect();
                }
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Bytes that are not a decodable image give a null Bitmap, and nothing is saved or
            // logged.
            if (bitmap != null) {
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                        String.valueOf(System.currentTimeMillis()), null);
            }
        } catch (Exception e) {
            Logger.logErrorTrace(e.toString(), false);
        }
    }
}
