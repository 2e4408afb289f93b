/*
 * Small working replacement for the crop view library's CropImageView (not served here): only what
 * the app calls. The crop frame is the largest rectangle of the mode's ratio centred in the image.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * No touch handling here, unlike the library's view: the frame can't be dragged or resized, so it
 * stays the centred default.
 */
public class CropImageView extends AppCompatImageView {
    public enum CropMode {
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final int ratioX;
        final int ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum ShowMode {
        SHOW_ALWAYS, SHOW_ON_TOUCH
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private ShowMode guideShowMode = ShowMode.SHOW_ALWAYS;
    private int frameColor = 0xFFFFFFFF;
    private int handleColor = 0xFFFFFFFF;
    private int guideColor = 0xAAFFFFFF;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode cropMode) {
        this.cropMode = cropMode;
        invalidate();
    }

    public void setHandleShowMode(ShowMode mode) {
        handleShowMode = mode;
        invalidate();
    }

    public void setGuideShowMode(ShowMode mode) {
        guideShowMode = mode;
        invalidate();
    }

    public void setFrameColor(int color) {
        frameColor = color;
        invalidate();
    }

    public void setHandleColor(int color) {
        handleColor = color;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    /** The crop frame in the bitmap's pixels; FREE is the whole bitmap, no bitmap an empty rect. */
    public RectF getActualCropRect() {
        if (bitmap == null) {
            return new RectF();
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (cropMode == CropMode.FREE) {
            return new RectF(0, 0, w, h);
        }
        float cropW = Math.min(w, h * cropMode.ratioX / cropMode.ratioY);
        float cropH = cropW * cropMode.ratioY / cropMode.ratioX;
        float left = (w - cropW) / 2, top = (h - cropH) / 2;
        return new RectF(left, top, left + cropW, top + cropH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = getActualCropRect();
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.STROKE);
        // SHOW_ON_TOUCH draws no guides or handles in this stub, since touches are never tracked;
        // the library shows them while the frame is touched.
        if (guideShowMode == ShowMode.SHOW_ALWAYS) {
            paint.setColor(guideColor);
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }
        paint.setColor(frameColor);
        canvas.drawRect(frame, paint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(handleColor);
            float r = paint.getStrokeWidth() * 3;
            canvas.drawCircle(frame.left, frame.top, r, paint);
            canvas.drawCircle(frame.right, frame.top, r, paint);
            canvas.drawCircle(frame.left, frame.bottom, r, paint);
            canvas.drawCircle(frame.right, frame.bottom, r, paint);
        }
    }
}
