/*
 * Stand-in for the uCrop library's crop screen: cuts the largest centred area of the asked
 * aspect ratio from the source image, scales it down to the maximum size when one is given,
 * writes it as JPEG to the destination and returns RESULT_OK with the output Uri, or
 * UCrop.RESULT_ERROR with the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream((Uri) request.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("The image can't be read");
            }
            float aspectX = request.getFloatExtra(UCrop.EXTRA_ASPECT_X, source.getWidth());
            float aspectY = request.getFloatExtra(UCrop.EXTRA_ASPECT_Y, source.getHeight());
            int width = source.getWidth();
            int height = Math.round(width * aspectY / aspectX);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = Math.round(height * aspectX / aspectY);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0);
            int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0);
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
