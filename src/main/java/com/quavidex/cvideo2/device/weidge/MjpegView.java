/*
 * Shows the latest frame passed to setBitmap, stretched over the whole view, or black when there
 * is none. When the time watermark is on, each draw copies the frame and stamps the current date
 * and time near its top-left corner. The text size and padding come from the view width and the
 * frame width. The stamped copy is shown and kept in watermarkBitmap. getBitmap returns a copy of
 * what the last draw produced, and getCacheBitmap a copy of the raw frame.
 */
package com.quavidex.cvideo2.device.weidge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MjpegView extends View {

    public float textSize = 16f;
    public Paint textPaint;
    public Paint bitmapPaint;
    public Bitmap bitmap;
    public Bitmap watermarkBitmap;
    public Rect destRect;
    public int   paddingLeft;
    public int   paddingTop;
    public int   textColor;
    public int   backgroundColor;
    public SimpleDateFormat dateFormat;

    public boolean timeWatermarkEnabled = true;

    @SuppressLint("SimpleDateFormat")
    public final void initPaints() {
        setWillNotDraw(false);
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        // This size takes effect only when the first draw measures the stamp, because onDraw
        // measures the text before it applies textSize; every later draw measures with the size
        // set by the draw before it.
        textPaint.setTextSize(12);
        textPaint.setTypeface(Typeface.DEFAULT);
        textColor = Color.WHITE;
        backgroundColor = Color.TRANSPARENT;
        bitmapPaint = new Paint();
        destRect = new Rect();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    }

    public MjpegView(Context context) {
        this(context, null);
    }

    public MjpegView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MjpegView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * dp转px
     */
    public final int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Two tests pick the text size and padding: view width above 1300 px and frame width above 320
     * px. For example, a 1080 px view showing a 640 px frame gets size 28 and padding of 8 by 10
     * dp. The sizes apply to the frame before it is scaled, so on screen they change with the
     * ratio of frame to view.
     */
    public void updateLayout(int width) {
        // destRect always covers the whole view, so the frame is stretched to fit whatever its
        // aspect ratio.
        destRect.set(0, 0, getWidth(), getHeight());
        if (getWidth() > 1300) {
            if (width > 320) {
                textSize = 22;
                paddingLeft = dpToPx(8);
                paddingTop = dpToPx(22);
            } else {
                textSize = 10;
                paddingLeft = dpToPx(6);
                paddingTop = dpToPx(12);
            }
        } else {
            if (width > 320) {
                textSize = 28;
                paddingLeft = dpToPx(8);
                paddingTop = dpToPx(10);
            } else {
                textSize = 14;
                paddingLeft = dpToPx(6);
                paddingTop = dpToPx(6);
            }
        }
    }

    private String getStringDate() {
        return dateFormat.format(new Date());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A missing or recycled frame paints black and leaves watermarkBitmap as it was.
        if (bitmap == null || bitmap.isRecycled()) {
            canvas.drawRGB(0, 0, 0);
            return;
        }
        if (timeWatermarkEnabled) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            updateLayout(width);
            // The stamp goes onto a mutable copy, which a Canvas needs to draw on, so the caller's
            // bitmap is never drawn on.
            Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = textPaint;
            String stringDate = getStringDate();
            Rect textRect = new Rect();
            paint.getTextBounds(stringDate, 0, stringDate.length(), textRect);
            int textWidth = textRect.width() + 2;
            int textHeight = textRect.height() + 2;
            paint.setTextSize(textSize);
            Canvas timeCanvas = new Canvas(copyBitmap);
            paint.setColor(backgroundColor);
            timeCanvas.drawRect(paddingLeft, paddingTop, textWidth, textHeight, paint);
            paint.setColor(textColor);
            // Subtracting textRect.left puts the glyphs' left edge at paddingLeft + 1; offsetting
            // by the midpoint of ascent and descent centres the text in a band textHeight tall
            // starting at paddingTop.
            timeCanvas.drawText(stringDate, paddingLeft + 1 - textRect.left,
                    paddingTop + textHeight / 2f - (paint.ascent() + paint.descent()) / 2 + 1, paint);
            // Keeping the stamped copy lets getBitmap return the frame exactly as it was last
            // shown, time included.
            watermarkBitmap = copyBitmap;
            canvas.drawBitmap(copyBitmap, null, destRect, bitmapPaint);
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            updateLayout(width);
            canvas.drawBitmap(bitmap, null, destRect, bitmapPaint);
        }
    }

    public Bitmap getBitmap() {
        if (timeWatermarkEnabled) {
            // Callers get copies they can change or recycle without touching the view; the stamped
            // bitmap is null until a draw has run with the watermark on.
            return watermarkBitmap == null ? null : watermarkBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }

    public Bitmap getCacheBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setBitmap(Bitmap bitmap) {
        // The frame is kept as a reference, not copied, so recycling it makes the next draw go
        // black; invalidate schedules the draw that stamps it.
        this.bitmap = bitmap;
        invalidate();
    }

    public void setDrawTimeWatermark(boolean drawTimeWatermark) {
        // No redraw is requested, so the change shows at the next draw.
        timeWatermarkEnabled = drawTimeWatermark;
    }
}
