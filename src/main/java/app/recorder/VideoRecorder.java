/*
 * start opens a muxer on the temp file. Each addFrame builds the encoder on first use, converts
 * the bitmap with toYuv420, queues it with a timestamp counted from the first frame, and drains
 * whatever output is ready into the muxer. stop queues end of stream, drains until the last
 * buffer, releases both objects and renames the file. The entry methods are synchronized because
 * they share the encoder, muxer and timestamp fields. The muxer track is added only once the
 * encoder reports its output format.
 */
package app.recorder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the decoded live frames of a camera to an MP4 file (H.264, video only). The file is
 * written as "TEMP_" + name while recording, which the album skips and deletes, and gets its name
 * when stop() finishes it. The encoder is set up with the size of the first frame.
 */
public class VideoRecorder {

    public static final String TAG = "VideoRecorder";
    public static final String MIME_TYPE = "video/avc";
    public static final int FRAME_RATE = 15;
    public static final int BIT_RATE = 1024 * 1024;

    public MediaCodec encoder;
    public MediaMuxer muxer;
    public MediaCodec.BufferInfo bufferInfo;
    /**
     * Stays -1 until drain adds the track on INFO_OUTPUT_FORMAT_CHANGED.
     */
    public int trackIndex = -1;
    /**
     * stop reads this to decide whether the file holds anything, since it only turns true once the
     * encoder produced a format.
     */
    public boolean muxerStarted = false;
    public int width;
    public int height;
    public int colorFormat;
    /**
     * -1 means no frame yet, so the first frame gets timestamp 0.
     */
    public long startTimeUs = -1;
    public long lastTimeUs = -1;
    public File tempFile;
    public File outputFile;
    public boolean recording = false;

    /**
     * Starts a recording into dir/name; false when the file cannot be created.
     */
    public synchronized boolean start(File dir, String name) {
        // A second start while recording is refused rather than replacing the open muxer.
        if (recording || dir == null) {
            return false;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        tempFile = new File(dir, "TEMP_" + name);
        outputFile = new File(dir, name);
        try {
            muxer = new MediaMuxer(tempFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            Log.e(TAG, "start: " + e);
            muxer = null;
            return false;
        }
        bufferInfo = new MediaCodec.BufferInfo();
        // Resets the previous recording's state, since one instance can record several times.
        trackIndex = -1;
        muxerStarted = false;
        startTimeUs = -1;
        lastTimeUs = -1;
        recording = true;
        return true;
    }

    /**
     * Encodes one frame; frames of another size than the first are scaled to it.
     */
    public synchronized void addFrame(Bitmap bitmap) {
        if (!recording || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Clearing the lowest bit makes both sides even, as 4:2:0 chroma halves them; a 641x481
        // first frame gives a 640x480 encoder. When setup fails the frame is dropped and the next
        // frame tries again.
        if (encoder == null && !prepareEncoder(bitmap.getWidth() & ~1, bitmap.getHeight() & ~1)) {
            return;
        }
        Bitmap frame = bitmap;
        // This also covers the odd-sized first frame, which is scaled down by one pixel.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        long nowUs = System.nanoTime() / 1000;
        if (startTimeUs < 0) {
            startTimeUs = nowUs;
        }
        // For example, a frame arriving 66,667 µs after the first gets timestamp 66667.
        long ptsUs = nowUs - startTimeUs;
        // Timestamps must grow, even for two frames within the same microsecond.
        if (ptsUs <= lastTimeUs) {
            ptsUs = lastTimeUs + 1;
        }
        lastTimeUs = ptsUs;
        try {
            // Waits up to 10 ms for an input buffer; without one the frame is skipped, though
            // lastTimeUs has already moved on.
            int index = encoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer input = encoder.getInputBuffer(index);
                byte[] yuv = toYuv420(frame);
                input.clear();
                input.put(yuv);
                encoder.queueInputBuffer(index, 0, yuv.length, ptsUs, 0);
            }
            // Non-blocking: takes only the output that is ready now.
            drain(false);
        } catch (IllegalStateException e) {
            Log.e(TAG, "addFrame: " + e);
        }
    }

    /**
     * Finishes the file and returns it; null when no frame was recorded (the temp file is deleted).
     */
    public synchronized File stop() {
        if (!recording) {
            return null;
        }
        // Cleared first so a late addFrame returns at once.
        recording = false;
        try {
            if (encoder != null) {
                int index = encoder.dequeueInputBuffer(10000);
                if (index >= 0) {
                    // An empty end-of-stream buffer, stamped after the last frame so timestamps
                    // keep growing. If no input buffer frees within 10 ms, none is queued and
                    // drain(true) ends after its idle wait.
                    encoder.queueInputBuffer(index, 0, 0, lastTimeUs + 1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                drain(true);
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e);
        }
        // Read before release, which resets muxerStarted.
        boolean written = muxerStarted;
        release();
        if (!written) {
            tempFile.delete();
            return null;
        }
        // If the rename fails the caller still gets the recording, under its temp name.
        if (!tempFile.renameTo(outputFile)) {
            return tempFile;
        }
        return outputFile;
    }

    /**
     * width and height are set before the codec is made, because toYuv420 and the scaling in
     * addFrame size everything by them. An I-frame interval of 1 asks for a key frame every
     * second.
     */
    public final boolean prepareEncoder(int frameWidth, int frameHeight) {
        if (frameWidth <= 0 || frameHeight <= 0) {
            return false;
        }
        width = frameWidth;
        height = frameHeight;
        try {
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            colorFormat = selectColorFormat(encoder.getCodecInfo());
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // No surface is passed, so frames arrive through byte input buffers.
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "prepareEncoder: " + e);
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            return false;
        }
    }

    /**
     * Semi-planar (NV12) when the encoder offers it, else planar (I420).
     */
    public static int selectColorFormat(MediaCodecInfo codecInfo) {
        try {
            int[] formats = codecInfo.getCapabilitiesForType(MIME_TYPE).colorFormats;
            for (int format : formats) {
                if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                    return format;
                }
            }
            for (int format : formats) {
                if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    return format;
                }
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "selectColorFormat: " + e);
        }
        // Reached when neither format is listed or the capability query throws.
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    /**
     * ARGB to YUV 4:2:0 (BT.601), chroma taken from the top-left pixel of each 2x2 block.
     */
    public final byte[] toYuv420(Bitmap bitmap) {
        // Reads width by height pixels, so the bitmap must already have the encoder's size, which
        // addFrame ensures.
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int frameSize = width * height;
        // For 640x480: 307200 luma bytes followed by 153600 chroma bytes.
        byte[] yuv = new byte[frameSize * 3 / 2];
        boolean planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        int uIndex = frameSize;
        // Planar layout: a U plane of frameSize/4 bytes, then the V plane.
        int vIndex = frameSize + frameSize / 4;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int pixel = argb[index];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                // BT.601 coefficients scaled by 256, with 128 added to round; white (255,255,255)
                // gives (220*255+128)>>8 = 219, plus 16 = 235.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[index++] = (byte) clamp(y);
                // Only even rows and columns, so each 2x2 block gets one U and one V sample.
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    if (planar) {
                        yuv[uIndex++] = (byte) clamp(u);
                        yuv[vIndex++] = (byte) clamp(v);
                    } else {
                        // Semi-planar layout: U and V alternate in a single plane after the luma.
                        yuv[uIndex++] = (byte) clamp(u);
                        yuv[uIndex++] = (byte) clamp(v);
                    }
                }
            }
        }
        return yuv;
    }

    public static int clamp(int value) {
        // Keeps values in 0..255 before the byte cast; 260 becomes 255, -3 becomes 0.
        return value < 0 ? 0 : Math.min(value, 255);
    }

    /**
     * Moves the encoded output to the muxer; at the end of stream waits for the last buffer.
     */
    public final void drain(boolean endOfStream) {
        // Counts empty 10 ms polls after end of stream.
        int idleRounds = 0;
        while (true) {
            // A zero timeout while recording keeps addFrame from waiting on output; only the final
            // drain waits.
            int index = encoder.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Up to a second for the last buffers after the end of stream.
                if (!endOfStream || ++idleRounds > 100) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (!muxerStarted) {
                    // The output format carries the codec setup data, so the track gets it here
                    // and the config buffers are skipped below.
                    trackIndex = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                }
            } else if (index >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // A size of 0 keeps the config buffer out of the muxer.
                    bufferInfo.size = 0;
                }
                // Output that arrives before the muxer started is dropped.
                if (bufferInfo.size > 0 && muxerStarted && output != null) {
                    output.position(bufferInfo.offset);
                    output.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, output, bufferInfo);
                }
                // Returned to the encoder whether or not it was written.
                encoder.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * encoder.stop can throw in an error state, so release still runs after it. The muxer is only
     * stopped when it was started, since stopping a muxer that never started throws.
     */
    public final void release() {
        if (encoder != null) {
            try {
                encoder.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "release: " + e);
            }
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "release: " + e);
            }
            muxer.release();
            muxer = null;
        }
        // Reset so a later start and stop see no earlier output.
        muxerStarted = false;
    }
}
