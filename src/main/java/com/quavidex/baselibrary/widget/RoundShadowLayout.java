/*
 * A FrameLayout that keeps a margin of shadowRadius on every side, draws its children with rounded
 * corners and an optional inner stroke, and paints a rounded shadow behind them. onMeasure
 * reserves that margin and onLayout applies it. onSizeChanged renders the shadow into a bitmap
 * that becomes the background. dispatchDraw draws the children into a layer bounded by the inset
 * rectangle, then erases everything outside the rounded path. The radii, stroke and shadow values
 * are read from attributes once, in the constructor.
 */
package com.quavidex.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavidex.baselibrary.R;

public class RoundShadowLayout extends FrameLayout {
    /**
     * Eight values in the x,y pair order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left. Each corner gets the same x and y radius.
     */
    public float[] radii = new float[8];
    public float shadowRadius = 0;
    public float shadowDx = 0;
    public float shadowDy = 0;
    public float strokeWidth = 0;
    public int strokeColor;
    public int shadowColor;
    public RectF contentRect; //圆角矩形区域
    public Paint fillPaint; //画笔
    public Path clipPath; //矩形路径
    public RectF shadowRect; //阴影区域
    public Path shadowPath; //阴影路径
    public Paint shadowPaint; //阴影画笔
    public Paint strokePaint; //描边画笔

    //shadowRadius: 阴影的模糊半径，即阴影的大小，值越大扩散范围越大
    //shadowDx: 在 x 轴上偏移的距离 shadowDy: 在 y 轴上偏移的距离
    //radius: 默认的四个角圆角的角度
    //topLeftRadius:左上角的圆角角度，如果不设置，默认radius
    //topRightRadius:右上角的圆角角度，如果不设置，默认radius
    //bottomLeftRadius:左下角的圆角角度，如果不设置，默认radius
    //bottomRightRadius:右下角的圆角角度，如果不设置，默认radius
    //strokeColor: 描边颜色
    //strokeWidth: 描边大小
    public RoundShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomLeftRadius = 0;
        float bottomRightRadius = 0;
        // Without attributes, all radii, the stroke width and the shadow stay 0, and both colours
        // stay 0 as well.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowLayout);
            //获取自定义属性值，并指定默认值
            float radius = ta.getDimension(R.styleable.RoundShadowLayout_radius, 0);
            topLeftRadius = ta.getDimension(R.styleable.RoundShadowLayout_topLeftRadius, radius);
            topRightRadius = ta.getDimension(R.styleable.RoundShadowLayout_topRightRadius, radius);
            bottomLeftRadius = ta.getDimension(R.styleable.RoundShadowLayout_bottomLeftRadius, radius);
            bottomRightRadius = ta.getDimension(R.styleable.RoundShadowLayout_bottomRightRadius, radius);
            // Stroke width and shadow radius are rounded to whole pixels, while the radii and
            // shadow offsets keep fractional pixels.
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundShadowLayout_strokeWidth, 0);
            strokeColor = ta.getColor(R.styleable.RoundShadowLayout_strokeColor, 0x88000000);
            shadowRadius = ta.getDimensionPixelSize(R.styleable.RoundShadowLayout_shadowRadius, 0);
            shadowColor = ta.getColor(R.styleable.RoundShadowLayout_shadowColor, 0x88757575);
            shadowDx = ta.getDimension(R.styleable.RoundShadowLayout_shadow_x, 0);
            shadowDy = ta.getDimension(R.styleable.RoundShadowLayout_shadow_y, 0);
            ta.recycle();
        }
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        fillPaint = new Paint();

        clipPath = new Path();
        contentRect = new RectF();
        shadowRect = new RectF();
        shadowPath = new Path();
        shadowPaint = new Paint();

        strokePaint = new Paint();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        //设置圆角矩形区域
        contentRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        //先将图像绘制到离屏缓存中
        canvas.saveLayer(contentRect, null, Canvas.ALL_SAVE_FLAG);
        //绘制子View
        super.dispatchDraw(canvas);
        //覆盖子View的四个角
        clipPath.reset();
        //是实现子View圆角的地方
        //radii-四个角的圆角半径
        clipPath.addRoundRect(contentRect, radii, Path.Direction.CW);
        // The first pass uses DST_OUT at twice the width to erase a band centred on the outline.
        // The layer is bounded to contentRect, so only the inner half of that band exists, e.g. 3
        // px from a 6 px stroke. The SRC_OVER pass then fills that band, so a translucent colour
        // such as the default 0x88000000 shows over an empty band instead of over the child's
        // pixels.
        if (strokeWidth > 0) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
            //描边过后还原
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
        }
        // Only the x radius of each corner is checked, which is enough because the constructor
        // sets both halves of each pair to the same value.
        if (radii[0] != 0 || radii[2] != 0 || radii[4] != 0 || radii[6] != 0) {
            // An opaque colour makes the mask keep or erase pixels fully instead of partly.
            fillPaint.setColor(0xFFFFFFFF);
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);

            // Up to API 27, DST_IN with the rounded path keeps only the pixels inside it. Later
            // versions use DST_OUT to erase the view rectangle minus that path. Either way only
            // the rounded area survives.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawPath(clipPath, fillPaint);
            } else {
                //DST模式，内容区域保留，圆角区域清除
                fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // 反向抠子布局
                Path path = new Path();
                path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
                path.op(clipPath, Path.Op.DIFFERENCE);
                canvas.drawPath(path, fillPaint);
            }
        }
        canvas.restore(); //先将离屏内容裁剪逻辑内容再绘制到画布
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is placed at the top-left of the inset area regardless of gravity; e.g.
        // padding 4, shadowRadius 8 and leftMargin 2 put the child's left edge at 14.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The cast relies on the child having margin layout params, which
            // FrameLayout.LayoutParams extend.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            final int childLeft = getPaddingLeft() + (int) shadowRadius + lp.leftMargin;
            final int childTop = getPaddingTop() + (int) shadowRadius + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the largest child including its margins, then adds the padding and the shadow on
        // both sides. E.g. one 100 × 50 child with no padding or margins and shadowRadius 8 gives
        // 116 × 66. The parent's spec limits the children but is not applied to this view's own
        // size.
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The shadow on both sides, the padding and the child's margins are taken from the
            // space the parent's spec offers.
            measureChildWithMargins(child, widthMeasureSpec, 2 * (int) shadowRadius,
                    heightMeasureSpec, 2 * (int) shadowRadius);
            final ViewGroup.MarginLayoutParams childLp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + childLp.leftMargin + childLp.rightMargin;
            int childHeight = child.getMeasuredHeight() + childLp.topMargin + childLp.bottomMargin;
            maxWidth = Math.max(maxWidth, childWidth);
            maxHeight = Math.max(maxHeight, childHeight);
        }
        maxWidth += getPaddingLeft() + getPaddingRight() + 2 * (int) shadowRadius;
        maxHeight += getPaddingTop() + getPaddingBottom() + 2 * (int) shadowRadius;
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The shadow is rebuilt on every size change, but only when the view has a size and
        // shadowRadius is positive; otherwise the current background stays.
        if (w > 0 && h > 0 && shadowRadius > 0) {
            float _shadowDx = shadowDx;
            float _shadowDy = shadowDy;
            int _shadowColor = shadowColor;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            //设置圆角矩形区域
            shadowRect.set(shadowRadius, shadowRadius, w - shadowRadius, h - shadowRadius);
            // Each branch shrinks the rectangle by |dy| at both top and bottom, and the next block
            // does the same with |dx| at left and right. The rectangle stays centred and the
            // shadow layer's offset alone moves the shadow; e.g. w 200, h 100, shadowRadius 10 and
            // dy 4 give (10, 14, 190, 86).
            if (_shadowDy > 0) {
                shadowRect.top += _shadowDy;
                shadowRect.bottom -= _shadowDy;
            } else if (_shadowDy < 0) {
                shadowRect.top += Math.abs(_shadowDy);
                shadowRect.bottom -= Math.abs(_shadowDy);
            }
            if (_shadowDx > 0) {
                shadowRect.left += _shadowDx;
                shadowRect.right -= _shadowDx;
            } else if (_shadowDx < 0) {
                shadowRect.left += Math.abs(_shadowDx);
                shadowRect.right -= Math.abs(_shadowDx);
            }
            shadowPaint.setAntiAlias(true);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setColor(_shadowColor);
            // In the layout editor the blurred layer is skipped and only the filled rounded shape
            // in shadowColor is drawn.
            if (!isInEditMode()) {
                shadowPaint.setShadowLayer(shadowRadius, _shadowDx, _shadowDy, _shadowColor);
            }
            shadowPath.reset();
            //是实现阴影区域是圆角的地方
            shadowPath.addRoundRect(shadowRect, radii, Path.Direction.CW);
            //绘制阴影
            canvas.drawPath(shadowPath, shadowPaint);
            // This replaces any earlier background; the children and the layer from dispatchDraw
            // are drawn on top of it.
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }
}
