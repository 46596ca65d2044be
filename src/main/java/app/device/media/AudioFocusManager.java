/*
 * Requests and abandons music-stream audio focus through the static AudioManager and turns focus
 * changes into EventBus CommonEvent posts. requestFocus(true) registers focusListener for
 * AUDIOFOCUS_GAIN and requestFocus(false) abandons it. Both calls use the same listener object,
 * which lets the system match the release to the request. A gain posts EVENT_AUDIOFOCUS_GAIN, and
 * each loss kind posts EVENT_AUDIOFOCUS_LOSS.
 */
package app.device.media;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.quavidex.cvideo2.common.bean.CommonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 音频焦点管理器（单例），基于 AudioManager 的 OnAudioFocusChangeListener 获取/释放焦点。失/得焦通过 EventBus 发送 CommonEvent
 */
public class AudioFocusManager {

    public Context context;
    /**
     * Set by Cvideo2Application.onCreate; requestFocus does nothing while it is null.
     */
    public static AudioManager audioManager;
    public static AudioFocusManager instance;

    /**
     * 音频焦点变化监听回调：失焦发送 EVENT_AUDIOFOCUS_LOSS，得焦发送 EVENT_AUDIOFOCUS_GAIN
     */
    public AudioManager.OnAudioFocusChangeListener focusListener = focusChange -> onFocusChange(focusChange);//OnAudioFocusChangeListener监听音频焦点

    /**
     * Created on first call; later calls return the same object.
     */
    public static AudioFocusManager getInstance() {
        if (instance == null) {
            instance = new AudioFocusManager();
        }
        return instance;
    }

    public final void onFocusChange(int focusChange) {
        Log.e("d", "focusChange: " + focusChange);
        // The two transient cases have empty blocks and no break, so they fall through into
        // AUDIOFOCUS_LOSS; a duck request therefore posts the same loss event as a permanent loss.
        // Any other value posts nothing.
        switch (focusChange) {
            //重新获取焦点
            case AudioManager.AUDIOFOCUS_GAIN: {
                EventBus.getDefault().post(new CommonEvent("EVENT_AUDIOFOCUS_GAIN"));
                break;
            }
            //临时丢失音频焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
            }
            // 暂时失去焦点，可降低音量继续播放
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
            }
            //永久丢失焦点
            case AudioManager.AUDIOFOCUS_LOSS: {
                EventBus.getDefault().post(new CommonEvent("EVENT_AUDIOFOCUS_LOSS"));
                break;
            }
        }
    }

    /**
     * 申请或释放音频焦点：判空 audioManager 后，true 调 requestAudioFocus(..., AUDIOFOCUS_GAIN)，false 调 abandonAudioFocus
     */
    public void requestFocus(boolean bool) {
        //注册音频焦点
        if (audioManager == null) {
            // Until audioManager is assigned, both requesting and abandoning are skipped without
            // notice.
            return;
        }
        if (bool) {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
