/*
 * Draws a round direction pad and turns touches on it into pan and tilt commands for a
 * PtzControlListener. A touch down is routed to distPoint2Center, which picks the centre disc or
 * one of four quarters from the touch position, sets that pressed flag and, for a quarter, starts
 * a 150 ms timer whose callback, repeatCommand, sends that direction's Flag0 command. On release
 * or cancel, onTouchEvent compares the hold time with the same 150 ms: a longer hold or a cancel
 * sends sendCommand5, 7, 1 or 3, and a shorter one cancels the timer and sends the Flag1 command.
 * The pressed flags are shared by touch handling, the timer callback and onDraw, which highlights
 * whichever flag is set.
 */
package com.quavidex.cvideo2.device.weidge;

import lib.protocol.command.util.CommandUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class WhiteControlView extends View {

    private static final String TAG = "WhiteControlView";
    public float outerRadius;
    public float centerX;
    public float centerY;
    public Paint basePaint;
    public float innerRadius;
    public Paint centerPaint;
    public Paint arcPaint;
    public RectF arcBounds;
    /**
     * Pending 150 ms timer from a quarter press; set to null when it fires, on cancel and on a
     * short release.
     */
    public Disposable disposable;
    /**
     * Time of the last ACTION_DOWN in milliseconds, compared with the release time to tell a tap
     * from a hold.
     */
    public long pressTime = 0;
    public boolean leftPressed = false;
    public boolean rightPressed;
    public boolean topPressed = false;
    public boolean bottomPressed = false;
    public boolean centerPressed = false;
    public PtzControlListener controlListener;

    public WhiteControlView(Context context) {
        this(context, null);
    }

    public WhiteControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three share 84dp, so the disc touches the left and top edges and fills a 168dp
        // square whatever the view's real size.
        outerRadius = centerX = centerY = dpToPx(84.0f);
        innerRadius = dpToPx(32.0f);
        // The arc band is 66dp wide and its bounds are inset by half of that, so its path has
        // radius 84 - 33 = 51dp and the stroke spans 18dp to 84dp from the centre, reaching the
        // disc's edge.
        int arcStroke = dpToPx(66.0f);
        arcBounds = new RectF(arcStroke / 2.0f, arcStroke / 2.0f, dpToPx(168.0f) - arcStroke / 2.0f, dpToPx(168.0f) - arcStroke / 2.0f);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setColor(Color.WHITE);

        RadialGradient innerGradient = new RadialGradient(centerX, centerY, innerRadius, Color.WHITE, 0xffE4E7FA, Shader.TileMode.CLAMP);
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setShader(innerGradient);

        // Shaded over the full outer radius, so the highlighted quarter shades from white near the
        // centre to the pale tint at the rim.
        RadialGradient arcGradient = new RadialGradient(centerX, centerY, outerRadius, Color.WHITE, 0xffE4E7FA, Shader.TileMode.CLAMP);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setShader(arcGradient);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStroke);
    }

    /**
     * Adds 0.5 before truncating so the result is rounded, e.g. 84dp at density 2.75 gives 231.0 +
     * 0.5, which truncates to 231 px.
     */
    public final int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Turning the canvas 90 degrees counter-clockwise moves Android's 0-degree arc start from
        // three o'clock to twelve, so each arc's start and sweep match the clockwise-from-top
        // angles used in distPoint2Center, e.g. 315 to 45 is the top quarter.
        canvas.rotate(-90, centerX, centerY);
        canvas.drawCircle(centerX, centerY, outerRadius, basePaint);
        if (centerPressed) {
            canvas.drawCircle(centerX, centerY, innerRadius, centerPaint);
        }
        if (leftPressed) {
            canvas.drawArc(arcBounds, 225, 90, false, arcPaint);
        }
        if (rightPressed) {
            canvas.drawArc(arcBounds, 45, 90, false, arcPaint);
        }
        if (topPressed) {
            canvas.drawArc(arcBounds, 315, 90, false, arcPaint);
        }
        if (bottomPressed) {
            canvas.drawArc(arcBounds, 135, 90, false, arcPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchPointX = event.getX();
        float touchPointY = event.getY();
        // Returning true for every action keeps the rest of the gesture coming to this view; after
        // the release branch, control drops through to the ACTION_MOVE break.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
            distPoint2Center(touchPointX, touchPointY);
            break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    long currentTime = System.currentTimeMillis();
            if (controlListener != null) {
                // A cancel counts as a hold, e.g. a 100 ms tap sends sendCommand4Flag1 for left,
                // while a 400 ms hold sends sendCommand4Flag0 at 150 ms and sendCommand5 on
                // release.
                boolean longPress = currentTime - pressTime > 150 || event.getAction() == MotionEvent.ACTION_CANCEL;
                if (event.getAction() == MotionEvent.ACTION_CANCEL && disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                if (longPress) {
                    if (leftPressed) {
                        controlListener.sendCommand5();
                    } else if (rightPressed) {
                        controlListener.sendCommand7();
                    } else if (topPressed) {
                        controlListener.sendCommand1();
                    } else if (bottomPressed) {
                        controlListener.sendCommand3();
                    }
                } else {
                    // Stopping the timer here keeps the Flag0 hold command from firing after a tap
                    // has already been sent.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    disposable = null;
                    if (leftPressed) {
                        controlListener.sendCommand4Flag1();
                    } else if (rightPressed) {
                        controlListener.sendCommand6Flag1();
                    } else if (topPressed) {
                        controlListener.sendCommand0();
                    } else if (bottomPressed) {
                        controlListener.sendCommand2Flag1();
                    }
                }
            }
            // Flags are cleared even when no listener is set, so the highlight always goes away on
            // release.
            bottomPressed = false;
            topPressed = false;
            rightPressed = false;
            leftPressed = false;
            centerPressed = false;
            invalidate();
                case MotionEvent.ACTION_MOVE:
            break;
        }
        return true;
    }

    private void distPoint2Center(float touchPointX, float touchPointY) {
        // A touch outside the outer radius sets no flag and starts no timer; one inside the inner
        // radius sends sendCommand132 at once, with no timer.
        double length = Math.pow(Math.abs(touchPointX - centerX), 2.0) + Math.pow(Math.abs(touchPointY - centerY), 2.0);
        float distance = (float) Math.sqrt(length);
        if (distance > outerRadius) {
            return;
        }
        if (innerRadius >= distance) {
            centerPressed = true;
            invalidate();
            if (controlListener != null) {
                controlListener.sendCommand132();
            }
            return;
        }

        float deltaX = touchPointX - centerX;
        float deltaY = touchPointY - centerY;
        // Angle from the horizontal axis, 0 to 90 degrees; with deltaX 0 the division gives
        // infinity and atan returns 90, and the point at the exact centre has already returned
        // above.
        float degrees = (float) Math.toDegrees(Math.atan(Math.abs(deltaY) / Math.abs(deltaX)));
        int offsetDegrees = 0;
        // Screen y grows downward, so deltaY <= 0 is above centre; the result is measured
        // clockwise from top, e.g. deltaX 36, deltaY -24 gives atan(24/36) = 33.7, then 90 - 33.7
        // = 56.3, cast to 56, which selects right.
        if (deltaX >= 0 && deltaY <= 0) {
            offsetDegrees = (int) (90 - degrees);
        } else if (deltaX <= 0 && deltaY <= 0) {
            offsetDegrees = (int) (270 + degrees);
        } else if (deltaX <= 0 && deltaY >= 0) {
            offsetDegrees = (int) (270 - degrees);
        } else {
            offsetDegrees = (int) (90 + degrees);
        }

        if (offsetDegrees >= 45 && offsetDegrees < 135) {
            rightPressed = true;
        }
        if (offsetDegrees >= 135 && offsetDegrees < 225) {
            bottomPressed = true;
        }
        if (offsetDegrees >= 225 && offsetDegrees < 315) {
            leftPressed = true;
        }
        if (offsetDegrees >= 315 || offsetDegrees < 45) {
            topPressed = true;
        }
        // The timer result is delivered on the main thread, so repeatCommand reads the pressed
        // flags on the same thread that changes them.
        disposable = Observable.timer(150L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::repeatCommand, throwable -> Log.e(TAG, "throwable: " + throwable.toString()),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
        invalidate();
    }

    /**
     * Runs 150 ms after a quarter press; if a short release has already cleared the flags, no
     * branch matches and nothing is sent.
     */
    public void repeatCommand(Long aLong) throws Exception {
        disposable = null;
        if (controlListener == null) {
            return;
        }
        if (leftPressed) {
            controlListener.sendCommand4Flag0();
        } else if (rightPressed) {
            controlListener.sendCommand6Flag0();
        } else if (topPressed) {
            // The top hold does not go through the listener: it builds a control packet for the
            // controller's device id with arguments 0, 0 and sends it through the IPCameraManager
            // instance.
            PtzController controller = (PtzController) controlListener;
            IPCameraManager manager = IPCameraManager.Holder.INSTANCE;
            String deviceId = controller.did;
            manager.sendPacket(deviceId, CommandUtil.buildControlPacket(deviceId, 0, 0));
        } else if (bottomPressed) {
            controlListener.sendCommand2Flag0();
        }
    }

    /**
     * The top direction's hold command reads the device id of a PtzController. With null, the
     * highlight still works but nothing is sent.
     */
    public void setControlListener(PtzControlListener controlListener) {
        this.controlListener = controlListener;
    }
}
