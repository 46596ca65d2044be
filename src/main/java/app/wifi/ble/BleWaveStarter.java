/*
 * Configures and starts the wave animation around the device picture. It uses a stroke style in
 * the theme color, centered horizontally and vertically aligned with the picture.
 */
package app.wifi.ble;

import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.config.ble.activity.BleConnectActivity;
import com.quavidex.cvideo2.config.ble.widget.WaveView;
import com.quavidex.cvideo2.databinding.ActivityBleConnectBinding;

public class BleWaveStarter implements Runnable {
    public final BleConnectActivity activity;

    public BleWaveStarter(BleConnectActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        float strokeWidth;
        // Despite the names, size holds the picture's top margin and strokeWidth holds the picture
        // size, both in pixels.
        float size = this.activity.getResources().getDimension(R.dimen.ble_connect_pic_margin_top);
        strokeWidth = this.activity.getResources().getDimension(R.dimen.ble_connect_pic_size);
        BleConnectActivity activity = this.activity;
        int width = BleConnectActivity.getDisplayMetrics(activity, activity).widthPixels;
        ((ActivityBleConnectBinding) this.activity.binding).waveView.setStyle(Paint.Style.STROKE);
        BleConnectActivity activity2 = this.activity;
        ((ActivityBleConnectBinding) activity2.binding).waveView.setColor(ContextCompat.getColor(activity2.context, R.color.theme_color));
        WaveView waveView = ((ActivityBleConnectBinding) this.activity.binding).waveView;
        // width / 2 is integer division before the float cast, so 1081 px gives 540. Center y is
        // the top margin plus half the picture and the radius is half the picture: a margin of 100
        // and a size of 200 give y 200 and radius 100.
        float f = (float) (width / 2);
        waveView.setCenterAndRadius(f, size + (strokeWidth / 2.0f), strokeWidth / 2.0f);
        ((ActivityBleConnectBinding) this.activity.binding).waveView.start();
    }
}
