/*
 * Handles taps on playback list items for IPCameraPlaybackActivity. Each tap first syncs the
 * select-all indicator. In selection mode nothing else happens. Otherwise a tap on a new file, or
 * on the current file while stopped, stops the previous stream, records the play position and
 * hour, and restarts data processing with a fresh audio player. A tap on the file that is playing
 * stops playback and clears the adapter selection. A long press enters edit mode.
 */
package app.device.call;

import android.view.View;

import app.common.data.IPCameraManager;

import com.quavidex.cvideo2.device.activity.IPCameraPlaybackActivity;
import com.quavidex.cvideo2.device.adapter.PlaybackVideoAdapter;

public class PlaybackVideoItemListener implements PlaybackVideoAdapter.PlaybackItemListener {

    /**
     * 当前绑定的 Activity 实例。
     */
    public final IPCameraPlaybackActivity activity;

    /**
     * 创建监听器实例。
     *
     * @param activity 对应的 Activity
     */
    public PlaybackVideoItemListener(IPCameraPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, String fileName) {
        PlaybackVideoAdapter adapter = activity.adapter;
        // Select-all is recomputed before the mode check, so it stays in sync even when editing.
        // For example, 3 selected of 3 items gives true.
        adapter.allSelected = adapter.selectedItems.size() == adapter.getItemCount();
        activity.binding.ivSelectAll.setSelected(adapter.allSelected);
        // In selection mode the tap only toggles selection, so playback state is left untouched.
        if (activity.adapter.inSelectionMode) { // 编辑模式下不做其他处理
            return;
        }
        // activity.file holds the file now playing or last played and is compared with the tapped
        // name.
        if (!activity.file.equals(fileName)) { // 点击了其他视频
            activity.playPosition = position; // 当前点中的item在列表中哪个位置
            activity.playYmd = activity.ymd;
            activity.playYmdh = activity.ymdh;
            activity.binding.layoutPlayHint.setVisibility(View.GONE);
            activity.file = fileName;
            activity.markFile = fileName;
            // file and markFile are both set before parseFrameTimestamp runs, so it reads the
            // newly chosen file.
            activity.parseFrameTimestamp();

            // The old stream is stopped before playing and reconnectPending are set and the wait
            // dialog is shown.
            IPCameraManager.Holder.INSTANCE.stopPlayback(activity.deviceId);
            activity.playing = true;
            activity.reconnectPending = true;
            activity.updatePlayControls();
            activity.showWaitDialog();
            IPCameraPlaybackActivity.prefetchNextHourRecords(activity);
            activity.cancelDataDeal();
            // Any running data worker is cancelled before a new one starts with 3000, so only one
            // processes frames at a time.
            activity.startDataDealThread(3000);
            activity.audioPlayer.reset();
        } else { // 点中了当前正在播放或停止的视频
            // The current file was stopped, so it restarts with the same sequence as a new file
            // but keeps its existing file name.
            if (!activity.playing) {
                activity.playPosition = position; // 当前点中的item在列表中哪个位置
                activity.playYmd = activity.ymd;
                activity.playYmdh = activity.ymdh;
                activity.markFile = activity.file;
                IPCameraManager.Holder.INSTANCE.stopPlayback(activity.deviceId);
                activity.playing = true;
                activity.reconnectPending = true;
                activity.updatePlayControls();
                activity.showWaitDialog();
                IPCameraPlaybackActivity.prefetchNextHourRecords(activity);
                activity.cancelDataDeal();
                activity.startDataDealThread(3000);
                activity.audioPlayer.reset();
            } else {
                // A second tap on the playing file stops it. markFile and currentSelection become
                // empty so no row stays highlighted, and the data worker is cancelled.
                IPCameraManager.Holder.INSTANCE.stopPlayback(activity.deviceId);
                activity.markFile = "";
                activity.playing = false;
                activity.updatePlayControls();
                activity.adapter.currentSelection = "";
                activity.adapter.notifyDataSetChanged();
                activity.cancelDataDeal();
            }
        }

    }

    @Override
    public void onItemLongClick(int position) {
        IPCameraPlaybackActivity.callEnterEditMode(activity);
    }
}
