/*
 * Draws a three-layer disc: a faint stroked outer ring, a dark stroked middle ring and, inside
 * them, a filled circle whose radial gradient runs from white at the center to brightnessColor at
 * its edge, with a glow in that color. onSizeChanged derives every radius and both ring rectangles
 * from the view width and builds the gradient and shadow on centerPaint. onDraw only replays them,
 * so it needs onSizeChanged to have run first. setRainbowColor and setCurrentAlpha rebuild the
 * shader and redraw at once, while setBrightnessColor only stores the color for the next size
 * change.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 渐变色圆
 */
public class GradientColorView extends View {
    // 外圆
    public RectF outerRect;
    // 中间那圈
    public RectF middleRect;
    public int centerY = 0;
    public int centerX;
    public int innerRadius;
    public int outerRadius;
    public int middleRadius;
    public int outerStrokeWidth;
    public int middleStrokeWidth;
    public int shadowRadius;
    public Paint outerPaint;
    public Paint middlePaint;
    public Paint centerPaint;

    //渐变色 色值，同时用作阴影色值
    public int brightnessColor = 0xFFFDFD00;

    public GradientColorView(Context context) {
        this(context, null);
    }

    public GradientColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths are fixed in dp here; onSizeChanged subtracts them from the half-width to
        // find the middle and inner radii.
        outerStrokeWidth = dpToPx(context, 5);
        middleStrokeWidth = dpToPx(context, 28);
        shadowRadius = dpToPx(context, 20);
        // Placeholder geometry for a 220dp-wide view; each of these values is recomputed in
        // onSizeChanged once the real size is known.
        centerX = centerY = dpToPx(context, 110);
        innerRadius = dpToPx(context, 110) - middleStrokeWidth - outerStrokeWidth;
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(0x0DFFFFFF);
        outerPaint.setStrokeWidth(outerStrokeWidth);

        middlePaint = new Paint();
        middlePaint.setAntiAlias(true);
        middlePaint.setStyle(Paint.Style.STROKE);
        middlePaint.setColor(0xFF392E4F);
        middlePaint.setStrokeWidth(middleStrokeWidth);

        centerPaint = new Paint();
        // 关闭硬件加速，使用软件层绘制阴影
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        centerPaint.setAntiAlias(true);

    }

    //dp转像素
    public final int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 2.75 is
        // 13.75, plus 0.5 gives 14.25, so 14px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画外圈
        canvas.drawArc(outerRect, 0, 360, false, outerPaint);
        //画中间那圈
        canvas.drawArc(middleRect, 0, 360, false, middlePaint);
        //画渐变色
        canvas.drawCircle(centerX, centerY, innerRadius, centerPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Radii come from the width only, and the height only moves centerY. Example at density 2
        // with w = 440: outerRadius 220, middleRadius 220 - 10 = 210, innerRadius 210 - 56 = 154.
        centerX = w / 2;
        centerY = h / 2;
        outerRadius = centerX;
        middleRadius = centerX - outerStrokeWidth;
        innerRadius = middleRadius - middleStrokeWidth;
        float outerHalfStrokeWidth = outerStrokeWidth / 2.0f;
        float middleHalfStrokeWidth = middleStrokeWidth / 2.0f;
        // Each rectangle is inset by half its stroke width because strokes are centered on the
        // path, so the outer ring's outer edge lands on the view edge (5px in for a 10px stroke)
        // and the middle ring sits just inside it.
        outerRect = new RectF(centerX - outerRadius + outerHalfStrokeWidth,
                centerY - outerRadius + outerHalfStrokeWidth,
                centerX + outerRadius - outerHalfStrokeWidth,
                centerY + outerRadius - outerHalfStrokeWidth);
        middleRect = new RectF(centerX - middleRadius + middleHalfStrokeWidth,
                centerY - middleRadius + middleHalfStrokeWidth,
                centerX + middleRadius - middleHalfStrokeWidth,
                centerY + middleRadius - middleHalfStrokeWidth);
        //渐变色 高亮
        Shader shader = new RadialGradient(centerX, centerY, innerRadius,
                0xFFFFFFFF, brightnessColor, Shader.TileMode.CLAMP);
        centerPaint.setShader(shader);
        // Reset because the gradient just built is fully opaque, which keeps the equality shortcut
        // in setCurrentAlpha in step with what is drawn.
        currentAlpha = 255;
        //渐变色 阴影
        centerPaint.setShadowLayer(shadowRadius, 0, 0, brightnessColor);
    }

    //圈内着色的Alpha
    public int currentAlpha = 255;

    /**
     * 设置此圈的高亮颜色
     *
     * @param color 高亮颜色
     */
    public void setBrightnessColor(int color) {
        // Only stored: the shader and shadow pick it up at the next onSizeChanged, and nothing is
        // redrawn now.
        brightnessColor = color;
    }

    /**
     * 设置当前圈内的颜色透明度
     *
     * @param alpha 0-255
     */
    public void setCurrentAlpha(int alpha) {
        // currentAlpha starts at 255, matching the opaque gradient drawn before any call.
        if (currentAlpha == alpha) {
            return;
        }
        currentAlpha = alpha;
        //高亮颜色
        int highLightColor = Color.argb(alpha, Color.red(brightnessColor), Color.green(brightnessColor), Color.blue(brightnessColor));
        //设置渐变色
        Shader shader = new RadialGradient(centerX, centerY, innerRadius,
                Color.argb(alpha, 255, 255, 255), highLightColor, Shader.TileMode.CLAMP);
        centerPaint.setShader(shader);
        //设置阴影
        int shadowColor = Color.argb(255, Color.red(highLightColor), Color.green(highLightColor), Color.blue(highLightColor));
        centerPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        //刷新
        invalidate();
    }

    /**
     * 设置渐变色
     *
     * @param color 渐变色
     */
    public void setRainbowColor(int color) {
        // Applies the color right away, and resets currentAlpha to 255 because the new gradient is
        // opaque again.
        brightnessColor = color;
        //渐变色 高亮
        Shader shader = new RadialGradient(centerX, centerY, innerRadius,
                0xFFFFFFFF, color, Shader.TileMode.CLAMP);
        centerPaint.setShader(shader);
        currentAlpha = 255;
        //渐变色 阴影
        centerPaint.setShadowLayer(shadowRadius, 0, 0, color);
        invalidate();

    }

}
