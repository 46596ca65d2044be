/*
 * Draws a round pan/tilt pad and turns touches on it into PtzControlListener commands. A
 * touch-down inside the outer circle picks either the centre or one of four 90° sectors, sets the
 * matching flag that onDraw highlights, and for a sector starts a 150 ms timer. If the timer fires
 * first, onLongPressTimeout sends one command and the release sends another. A shorter tap cancels
 * the timer and sends a different single command. onTouchEvent and the timer callback share the
 * flags, the Disposable and lastDownTime, and both run on the main thread.
 */
package com.quavidex.cvideo2.device.weidge;

import lib.protocol.command.util.CommandUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.common.data.IPCameraManager;
import app.ptz.PtzControlListener;
import app.ptz.PtzController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class BlackControlView extends View {

    /**
     * Release compares against this time using the same 150 ms threshold as the timer.
     */
    public long lastDownTime = 0;
    public boolean centerPressed = false;
    public float centerY;
    public float centerX;
    public float outerRadius;
    public float innerRadius;
    public RectF arcRect;
    /**
     * A touch-down sets at most one of these, because the sector ranges do not overlap; release or
     * cancel clears them all.
     */
    public boolean up = false, right = false, left = false, down;
    public Paint circlePaint, arcPaint, innerPaint;
    public PtzControlListener controlListener;
    /**
     * The pending long-press timer; set to null once it fires or once a short tap disposes it.
     */
    public Disposable disposable;

    public BlackControlView(Context context) {
        this(context, null);
    }

    public BlackControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlackControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centre and outer radius are both 53 dp, so the pad fills a 106 dp square anchored at the
        // view's top-left corner.
        centerX = centerY = outerRadius = dpToPx(53);
        innerRadius = dpToPx(18);
        float strokeWidth = dpToPx(38);
        // The rectangle is inset by half the 38 dp stroke, so its radius is 34 dp; a stroked arc
        // then spans 15 dp to 53 dp from the centre, ending flush with the outer circle.
        arcRect = new RectF(strokeWidth / 2, strokeWidth / 2

                , dpToPx(106) - strokeWidth / 2, dpToPx(106) - strokeWidth / 2);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(0x66000000);
        // 0xFFFFFF has no alpha byte, so the highlight fades from fully transparent white at the
        // centre to partly opaque white at the radius.
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, innerRadius, 0xFFFFFF, 0xA6FFFFFF, Shader.TileMode.CLAMP);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setShader(radialGradient);

        RadialGradient radialGradientOut = new RadialGradient(centerX, centerY, outerRadius, 0xFFFFFF, 0xA6FFFFFF, Shader.TileMode.CLAMP);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setShader(radialGradientOut);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The -90° rotation moves every arc a quarter turn anticlockwise, so each highlighted arc
        // lands on the side that was touched; e.g. a touch on the right edge gives deg 90 and sets
        // down, and the down arc at 45–135 shows at -45–45, the right side.
        canvas.rotate(-90, centerX, centerY);
        canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);
        if (centerPressed) {
            canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        }
        if (up) {
            canvas.drawArc(arcRect, 225, 90, false, arcPaint);
        }
        if (down) {
            canvas.drawArc(arcRect, 45, 90, false, arcPaint);
        }
        if (right) {
            canvas.drawArc(arcRect, 315, 90, false, arcPaint);
        }
        if (left) {
            canvas.drawArc(arcRect, 135, 90, false, arcPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownTime = System.currentTimeMillis();
                // Touches beyond the outer circle are consumed but set no flag and start no timer,
                // so their release sends nothing.
                float distance = (float) Math.sqrt(Math.pow((x - centerX), 2) + Math.pow((y - centerY), 2));
                if (distance > outerRadius) {
                    return true;
                }
                // A centre press sends its command at once and skips the timer; its release finds
                // no direction flag set and only clears state.
                if (innerRadius >= distance) {
                    centerPressed = true;
                    invalidate();
                    if (controlListener != null)
                        controlListener.sendCommand132();
                    return true;
                }
                // Angle of the touch point, clockwise from the top
                float xPos = x - centerX;
                float yPos = y - centerY;
                // atan of |y|/|x| gives 0–90° from the horizontal axis; when xPos is 0 the float
                // division gives infinity and atan returns 90, so a touch straight above the
                // centre gives deg 0. A touch exactly on the centre never gets here, because the
                // inner-circle test catches it.
                float degOri = (float) Math
                        .toDegrees(Math.atan(Math.abs(yPos)
                                / Math.abs(xPos)));
                int deg = 0;
                // Screen y grows downward, so yPos <= 0 is the upper half; e.g. xPos 10, yPos -10
                // gives degOri 45 and deg 45, which falls in the down range.
                if (xPos >= 0 && yPos <= 0) {
                    deg = (int) (90 - degOri);
                } else if (xPos <= 0 && yPos <= 0) {
                    deg = (int) (270 + degOri);
                } else if (xPos <= 0 && yPos >= 0) {
                    deg = (int) (270 - degOri);
                } else if (xPos >= 0 && yPos >= 0) {
                    deg = (int) (90 + degOri);
                }
                if (deg >= 45 && deg < 135) {
                    down = true;
                }
                if (deg >= 135 && deg < 225) {
                    left = true;
                }
                if (deg >= 225 && deg < 315) {
                    up = true;
                }
                if (deg >= 315 || deg < 45) {
                    right = true;
                }
                // The timer is delivered on the main thread, so onLongPressTimeout reads the flags
                // on the same thread as this handler; keeping the reference lets a short release
                // dispose it.
                disposable = Observable.timer(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLongPressTimeout, throwable -> {
                            Log.e("BlackControlView", "throwable: " + throwable.toString());
                        }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final long currentTime = System.currentTimeMillis();
                final long l = currentTime - lastDownTime;
                if (controlListener != null) {
                    if (centerPressed) {
                    }
                    // After a hold the timer has already sent its long-press command, so this
                    // sends the release command for that direction; a quicker release disposes the
                    // timer before it fires and sends the tap command instead.
                    if (l > 150) {
                        if (up)
                            controlListener.sendCommand5();
                        else if (down)
                            controlListener.sendCommand7();
                        else if (right)
                            controlListener.sendCommand1();
                        else if (left)
                            controlListener.sendCommand3();
                    } else {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        disposable = null;
                        if (up)
                            controlListener.sendCommand4Flag1();
                        else if (down)
                            controlListener.sendCommand6Flag1();
                        else if (right)
                            controlListener.sendCommand0();
                        else if (left)
                            controlListener.sendCommand2Flag1();
                    }

                }
                // Flags are cleared on every release or cancel, even with no listener set, so the
                // next touch-down starts with no highlight.
                left = right = down = up = centerPressed = false;
                invalidate();
                break;
        }
        return true;
    }

    public void setControlListener(PtzControlListener controlListener) {
        this.controlListener = controlListener;
    }

    /**
     * Runs once a sector press has lasted 150 ms; the disposable is set to null because the timer
     * has completed.
     */
    public void onLongPressTimeout(Long aLong) throws Exception {
        disposable = null;
        if (controlListener != null) {
            if (up)
                controlListener.sendCommand4Flag0();
            else if (down)
                controlListener.sendCommand6Flag0();
            else if (right) {
                // The right direction does not use a listener method: it casts the listener to
                // PtzController, so the listener must be one, and sends a control packet for that
                // controller's did through the IPCameraManager singleton.
                PtzController controller = (PtzController) controlListener;
                IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
                String deviceId = controller.did;
                manager.sendPacket(deviceId, CommandUtil.buildControlPacket(deviceId, 0, 0));
            } else if (left)
                controlListener.sendCommand2Flag0();
        }
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel; e.g. 53 dp at density
     * 2.75 gives 145.75 + 0.5, which becomes 146.
     */
    public final int dpToPx(float dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
