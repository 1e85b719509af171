/*
 * Holds an upright copy of the shown bitmap and, on request, cuts from it the largest centred
 * region of the set aspect ratio. The EXIF overload of setImageBitmap rotates and stores the
 * bitmap that getCroppedImage later reads. setFixedAspectRatio and setAspectRatio only change
 * fields that the crop reads, so they may be called in any order before it.
 */
package com.baidu.sapi2.ui.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows an image (turned upright by its EXIF orientation) and gives the centred crop of the
 * aspect ratio set (the whole image while the ratio is not fixed).
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the three rotation orientations turn the image; any other value, flipped ones included,
     * leaves it as given.
     */
    public void setImageBitmap(Bitmap source, ExifInterface exif) {
        int degrees = 0;
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The rotated copy replaces source, so at 90 or 270 degrees a 400x300 image becomes
            // 300x400 before it is kept and shown.
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        bitmap = source;
        setImageBitmap(source);
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
    }

    /**
     * Zero or negative values are ignored, which keeps the divisions in getCroppedImage away from
     * zero.
     */
    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectRatioX = x;
            aspectRatioY = y;
        }
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (!fixedAspectRatio) {
            return bitmap;
        }
        int cropWidth = width;
        // The full width is tried first. A 400x300 bitmap at 16:9 gives 400*9/16 = 225 rows, which
        // fits. At 1:1 it would give 400 rows, more than 300, so the height is taken and the width
        // becomes 300*1/1 = 300. Integer division truncates.
        int cropHeight = width * aspectRatioY / aspectRatioX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectRatioX / aspectRatioY;
        }
        // The offsets split the leftover space evenly, so 400x300 cropped to 300x300 starts at x
        // 50, y 0.
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }
}
