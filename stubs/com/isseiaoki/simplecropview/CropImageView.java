// Stand-in for the SimpleCropView library's crop view, which no registry serves: an ImageView that
// keeps the image it is given, turns it by quarter turns and cuts the largest centred frame of the
// chosen crop mode's ratio from it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    /** The frame's width to height; 0 by 0 means the image's own ratio. */
    public enum CropMode {
        FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16),
        RATIO_16_9(16, 9), CIRCLE(1, 1), CUSTOM(0, 0);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap image;
    private CropMode cropMode = CropMode.FIT_IMAGE;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageURI(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // An unreadable picture leaves the kept image as it was.
        }
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /** Turns the kept image a quarter clockwise (ROTATE_90D) or anticlockwise (ROTATE_M90D). */
    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    /** The largest centred frame of the mode's ratio; for CIRCLE, the outside of its circle is transparent. */
    public Bitmap getCroppedBitmap() {
        int width = image.getWidth();
        int height = image.getHeight();
        // CUSTOM keeps the image's own ratio here, whereas the library takes it from
        // setCustomRatio.
        if (cropMode.ratioX > 0) {
            if (width * cropMode.ratioY > height * cropMode.ratioX) {
                width = Math.round((float) height * cropMode.ratioX / cropMode.ratioY);
            } else {
                height = Math.round((float) width * cropMode.ratioY / cropMode.ratioX);
            }
        }
        Bitmap frame = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                (image.getHeight() - height) / 2, width, height);
        if (cropMode != CropMode.CIRCLE) {
            return frame;
        }
        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(frame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawCircle(width / 2f, height / 2f, width / 2f, paint);
        return circle;
    }
}
