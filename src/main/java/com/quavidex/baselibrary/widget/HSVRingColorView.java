/*
 * Hue-ring color picker: a rainbow ring with a draggable round thumb and a middle disc filled with
 * the chosen color. onSizeChanged lays out the geometry, renders the ring once into ringBitmap and
 * puts the thumb at the hue in hsv; onDraw copies that bitmap and paints thumb and disc from hsv.
 * Angles start at the right and run counter-clockwise on screen, and the hue equals that angle. A
 * drag starting on the ring reports onColorChanging on each move and onColorSelected on release;
 * the setColor overloads write hsv and call syncThumb, which moves the thumb and reports
 * onColorChanged, or defers through pendingHsv before layout.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class HSVRingColorView extends View {

    public PointF thumbPosition;//滑块当前位置
    public int centerX;       //圆心X坐标
    public int centerY;       //圆心Y坐标
    public int ringRadius;   //滑块所在的色相环中线半径
    public int ringOuterRadius; //外环半径
    public int ringWidth;
    public int thumbRadius;

    public int centerLeft, centerRight, centerTop, centerBottom;//色相环内圈区域的左右上下边界
    public float strokeInset;
    public Paint ringPaint;
    public Paint centerPaint;

    /**
     * True from ACTION_DOWN until UP or CANCEL; while set, syncThumb ignores programmatic color
     * changes so they cannot move the thumb from under the finger.
     */
    public boolean touching = false;
    /**
     * Decided once on ACTION_DOWN: true only when the press lands outside the square around the
     * inner area, so a gesture that starts in the middle never moves the thumb.
     */
    public boolean draggingRing = false;

    /**
     * Hue in degrees, saturation, value. Shared by drawing and getColor, and getColor overwrites
     * all three entries.
     */
    public float[] hsv = new float[]{360, 1, 1};
    public int centerRadius;

    //尚未布局时保存的颜色，在绘制时再同步
    public float[] pendingHsv = null;

    public Bitmap ringBitmap;

    public HSVRingColorView(Context context) {
        this(context, null);
    }

    public HSVRingColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HSVRingColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringWidth = dpToPx(context, 48);
        int ringStrokeWidth = dpToPx(context, 2);
        thumbRadius = dpToPx(context, 14);
        // Half the thumb outline's stroke, used to shrink the thumb fill so it meets the inside
        // edge of the 2dp outline instead of running under it.
        strokeInset = ringStrokeWidth / 2f;
        centerRadius = dpToPx(context, 45);

        ringPaint = new Paint();
        // Software rendering so the shadow layer set on ringPaint is drawn around the thumb
        // outline.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setShadowLayer(dpToPx(context, 2), 0, 0, Color.parseColor("#29000000"));
        ringPaint.setColor(Color.WHITE);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setDither(true);
        centerPaint.setColor(Color.RED);
    }

    /**
     * 设置颜色选择的回调事件
     */
    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.colorChangeListener = listener;
    }

    //dp转像素
    public final int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Deferred case: syncThumb repositions the thumb, sends onColorChanged if a listener is
        // set and calls invalidate, so this frame draws nothing and the next one shows the result.
        if (null != pendingHsv) {
            syncThumb();
            pendingHsv = null;
            return;
        }

        float left = thumbPosition.x - thumbRadius;
        float top = thumbPosition.y - thumbRadius;
        float right = thumbPosition.x + thumbRadius;
        float bottom = thumbPosition.y + thumbRadius;
        thumbOuterRect.set(left, top, right, bottom);
        thumbInnerRect.set(left + strokeInset, top + strokeInset,
                right - strokeInset, bottom - strokeInset);
        // The thumb fill and the center disc share centerPaint, so both show the color currently
        // in hsv.
        int color = Color.HSVToColor(hsv);
        centerPaint.setColor(color);

        //画色相环
        canvas.drawBitmap(ringBitmap, null, bitmapBounds, null);
        //画滑块的外环
        canvas.drawArc(thumbOuterRect, 0, 360, false, ringPaint);
        //画滑块的内部颜色
        canvas.drawArc(thumbInnerRect, 0, 360, false, centerPaint);
        //画色相环内的颜色圆
        canvas.drawCircle(centerX, centerY, centerRadius, centerPaint);
    }

    public Rect bitmapBounds;
    public RectF thumbInnerRect;
    public RectF thumbOuterRect;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        centerY = h / 2;
        ringOuterRadius = centerX;
        ringRadius = centerX - ringWidth / 2;

        // Bounds of the square around the ring's inner circle of radius centerX - ringWidth; e.g.
        // w = h = 600 and ringWidth 96 give 96..504 on both axes. onTouchEvent treats presses
        // inside it, including its corners outside that circle, as non-ring presses.
        centerLeft = centerX - (centerX - ringWidth);
        centerRight = centerX - ringWidth + centerX;
        centerTop = centerY - (centerX - ringWidth);
        centerBottom = centerX - ringWidth + centerY;
        // Placed at the current hue on the ring midline.
        this.thumbPosition = new PointF((float) (centerX + ringRadius * Math.cos(Math.toRadians(360 - this.hsv[0]))),
                (float) (centerY + ringRadius * Math.sin(Math.toRadians(360 - this.hsv[0]))));

        bitmapBounds = new Rect(centerX - ringOuterRadius, centerY - ringOuterRadius,
                centerX + ringOuterRadius, centerY + ringOuterRadius);

        thumbOuterRect = new RectF();
        thumbInnerRect = new RectF();

        int diameter = ringOuterRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        // Thirteen evenly spaced stops (positions null) from hue 360 down by 30 degrees each. The
        // sweep runs clockwise on screen, so descending hues line up with the counter-clockwise
        // hue angle used for the thumb: the stop 30 degrees clockwise from the right has hue 330,
        // the hue the thumb gets there.
        int[] colors = new int[13];
        float[] hsv = new float[]{0, 1, 1};
        for (int nx = 0; nx < colors.length; nx++) {
            hsv[0] = 360 - 30 * nx % 360;
            colors[nx] = Color.HSVToColor(hsv);
        }
        // The last stop repeats the first so the colors meet without a seam where the sweep closes
        // at the right-hand side.
        colors[colors.length - 1] = colors[0];

        // Center of the bitmap; these locals shadow the view's centerX and centerY fields for the
        // rest of this method.
        float centerX = diameter / 2f;
        float centerY = diameter / 2f;
        // The ring path is inset by half the ring width so the stroke's outer edge touches the
        // bitmap edge.
        float ringInset = ringWidth / 2f;
        RectF oval = new RectF(
                centerX - ringOuterRadius + ringInset,
                centerY - ringOuterRadius + ringInset,
                centerX + ringOuterRadius - ringInset,
                centerY + ringOuterRadius - ringInset);
        Shader shader = new SweepGradient(centerX, centerY, colors, null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setShader(shader);
        Canvas c = new Canvas(bitmap);
        c.drawArc(oval, 0, 360, false, paint);
        this.ringBitmap = bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The thumb does not move on the press itself, only on later MOVE and UP events.
                draggingRing = !(x > centerLeft && x < centerRight && y > centerTop && y < centerBottom);
                break;
            case MotionEvent.ACTION_MOVE:
                // Keeps parents such as scroll containers from taking over the gesture; this is
                // requested on every move, ring drag or not, and UP releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (draggingRing) {
                    moveThumb(x, y);
                    int color = getColor();
                    if (null != colorChangeListener) {
                        int red = Color.red(color);
                        int greed = Color.green(color);
                        int blue = Color.blue(color);
                        colorChangeListener.onColorChanging(red, greed, blue, color);

                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (draggingRing) {
                    moveThumb(x, y);
                    int color = getColor();
                    if (null != colorChangeListener) {
                        int red = Color.red(color);
                        int greed = Color.green(color);
                        int blue = Color.blue(color);
                        colorChangeListener.onColorSelected(red, greed, blue);

                    }
                    invalidate();
                }
                touching = false;
                draggingRing = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                draggingRing = false;
                break;
            default:
                break;
        }
        // Consumes every event, including presses outside the ring, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }

    //获取滑块当前点与中心的角度
    private float getDegrees() {
        // Same quadrant correction as moveThumb, applied to the thumb's own position to recover
        // its angle and so its hue.
        float xPos = thumbPosition.x - centerX;
        float yPos = thumbPosition.y - centerY;
        float degrees = (float) Math.toDegrees(Math.atan(Math.abs(yPos) / Math.abs(xPos)));

        if (xPos >= 0 && yPos <= 0) {
            return degrees;
        } else if (xPos <= 0 && yPos <= 0) {
            return 180 - degrees;
        } else if (xPos <= 0 && yPos >= 0) {
            return 180 + degrees;
        } else if (xPos >= 0 && yPos >= 0) {
            return 360 - degrees;
        }
        return degrees;
    }

    public final void moveThumb(float eventX, float eventY) {
        float xPos, yPos, degrees;
        //算出修正后的坐标
        xPos = eventX - centerX;
        yPos = eventY - centerY;
        //获取当前坐标触点相对于圆心的夹角
        degrees = (float) Math.toDegrees(Math.atan(Math.abs(yPos) / Math.abs(xPos)));

        //根据象限对夹角进行校正，0度为正右方，逆时针旋转
        if (xPos >= 0 && yPos <= 0) {//第一象限，角度不变
        } else if (xPos <= 0 && yPos <= 0) {//第二像限
            // E.g. a touch 10px left of and 10px above the center: atan(1) = 45, so 180 - 45 = 135
            // degrees.
            degrees = 180 - degrees;
        } else if (xPos <= 0 && yPos >= 0) {//第三象限
            degrees = 180 + degrees;
        } else if (xPos >= 0 && yPos >= 0) {//第四象限
            degrees = 360 - degrees;
        }
        //修正完成
        //计算修正后的点对应在色相环的坐标点，这样面两个点就叠加在圆环上面了
        thumbPosition.x = (float) (centerX + ringRadius * Math.cos(Math.toRadians(360 - degrees)));
        thumbPosition.y = (float) (centerY + ringRadius * Math.sin(Math.toRadians(360 - degrees)));

    }


    /**
     * 同步颜色值，同步到滑块和色相环内的颜色环
     */
    public final void syncThumb() {

        // Before onSizeChanged thumbPosition is null, so the same array is parked in pendingHsv
        // and onDraw finishes the sync later; no listener call happens now.
        if (!touching) {
            if (null == thumbPosition) {
                this.pendingHsv = hsv;
                return;
            } else {
                //这个公式是以色相环中的颜色角度和距离圆心的距离，得到点击点的位置，0度为正右方
                thumbPosition.x = (float) (centerX + ringRadius * Math.cos(Math.toRadians(360 - this.hsv[0])));
                thumbPosition.y = (float) (centerY + ringRadius * Math.sin(Math.toRadians(360 - this.hsv[0])));
                invalidate();

            }
            // getColor takes the hue from the thumb position and resets saturation and value to 1,
            // so a pale or dark input is reported, and then drawn, as its fully saturated hue.
            if (null != colorChangeListener) {
                int color = getColor();
                colorChangeListener.onColorChanged(color);

            }
        }
    }

    public int getColor() {
        // Writes into the shared hsv, not a copy, so the drawn fill changes with it.
        hsv[0] = getDegrees();
        hsv[1] = 1;
        hsv[2] = 1;
        return Color.HSVToColor(hsv);
    }

    public interface OnColorChangeListener {


        /**
         * 手指在滑动的过程中
         */
        void onColorChanging(int red, int green, int blue, int color);

        /**
         * 手指放在上面滑动，然后抬起，所选择到的颜色
         */
        void onColorSelected(int red, int green, int blue);


        /**
         * 获取最原始的color数据，仍是一个像素值
         */
        void onColorChanged(int color);
    }

    public OnColorChangeListener colorChangeListener;


    /**
     * 设置一个颜色
     *
     * @param colorStr 不带"#"的颜色值，例如"ffffff"
     */
    public void setColor(String colorStr) {
        // The '#' is added here, and Color.parseColor throws IllegalArgumentException for text it
        // cannot parse.
        Color.colorToHSV(Color.parseColor("#" + colorStr), hsv);
        syncThumb();
    }

    /**
     * 设置一个Color颜色
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        syncThumb();
    }

    public void setColor(float[] hsv) {
        // Keeps the caller's array itself, so getColor's later writes show up in it and the
        // caller's later edits change what is drawn.
        this.hsv = hsv;
        syncThumb();
    }

}
