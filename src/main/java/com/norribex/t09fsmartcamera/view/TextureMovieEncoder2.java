package com.norribex.t09fsmartcamera.view;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Records the bitmaps handed to writeFrame into an H.264 MP4 in ConfigStr.DIR_PATH, with the
 * platform's MediaCodec and MediaMuxer. Frames come from the camera's frame thread and are only
 * queued there (the oldest is dropped when the encoder lags); a thread of its own scales them to
 * the video size, converts them to YUV and encodes them, stamped with the time they arrived.
 * After stopRecording the encoder drains, the file is finalised, and only then the listener that
 * is set at that moment gets the file.
 */
public class TextureMovieEncoder2 {
    private static final String TAG = "TextureMovieEncoder2";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 1;
    private static final long TIMEOUT_US = 10000;

    public interface OnVideoEncoderCoreListener {
        void fileCallBack(File file);
    }

    private static final class Frame {
        final Bitmap bitmap;
        final long timeNs;

        Frame(Bitmap bitmap, long timeNs) {
            this.bitmap = bitmap;
            this.timeNs = timeNs;
        }
    }

    private final int mWidth;
    private final int mHeight;
    private final LinkedBlockingQueue<Frame> mFrames = new LinkedBlockingQueue<>(3);
    private volatile boolean mRecording;
    private volatile OnVideoEncoderCoreListener mListener;
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    private int mTrackIndex = -1;
    private boolean mMuxerStarted;
    private long mFirstFrameNs = -1;

    /**
     * The encoder takes only even sizes, so an odd width or height loses its last pixel.
     */
    public TextureMovieEncoder2(int width, int height) {
        mWidth = Math.max(2, width & ~1);
        mHeight = Math.max(2, height & ~1);
    }

    /**
     * Sets the listener (the name is the caller's); it is read when the file is finished.
     */
    public void setOnVideoEncoderCoreListener(OnVideoEncoderCoreListener listener) {
        mListener = listener;
    }

    public synchronized void StartRecording() {
        if (mRecording) {
            return;
        }
        mRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, TAG).start();
    }

    public void writeFrame(Bitmap bitmap) {
        if (!mRecording || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Frame frame = new Frame(bitmap, System.nanoTime());
        while (!mFrames.offer(frame)) {
            mFrames.poll();
        }
    }

    public void stopRecording() {
        mRecording = false;
    }

    private void record() {
        File file = new File(ConfigStr.DIR_PATH, FileUtils.getDateName("recVideo") + ".mp4");
        boolean finished = false;
        try {
            file.getParentFile().mkdirs();
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
            mMuxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            byte[] yuv = new byte[mWidth * mHeight * 3 / 2];
            int[] argb = new int[mWidth * mHeight];
            boolean endSent = false;
            while (true) {
                if (!endSent) {
                    Frame frame = mFrames.poll(10, TimeUnit.MILLISECONDS);
                    if (frame != null) {
                        toNV12(frame.bitmap, argb, yuv);
                        if (mFirstFrameNs < 0) {
                            mFirstFrameNs = frame.timeNs;
                        }
                        queueInput(yuv, (frame.timeNs - mFirstFrameNs) / 1000, 0);
                    } else if (!mRecording) {
                        long ptsUs = mFirstFrameNs < 0 ? 0 : (System.nanoTime() - mFirstFrameNs) / 1000;
                        queueInput(null, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        endSent = true;
                    }
                }
                if (drain(endSent)) {
                    break;
                }
            }
            if (mMuxerStarted) {
                mMuxer.stop();
                finished = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            release();
        }
        if (!finished) {
            file.delete();
            return;
        }
        OnVideoEncoderCoreListener listener = mListener;
        if (listener != null) {
            listener.fileCallBack(file);
        }
    }

    private void queueInput(byte[] data, long ptsUs, int flags) {
        int index;
        do {
            index = mEncoder.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                drain(false);
            }
        } while (index < 0);
        ByteBuffer buffer = mEncoder.getInputBuffer(index);
        int size = 0;
        if (data != null) {
            buffer.clear();
            size = Math.min(data.length, buffer.remaining());
            buffer.put(data, 0, size);
        }
        mEncoder.queueInputBuffer(index, 0, size, ptsUs, flags);
    }

    /**
     * Moves the encoded output into the muxer. Returns true once the end of the stream came out.
     */
    private boolean drain(boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = mEncoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd) {
                    return false;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                mMuxer.start();
                mMuxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = mEncoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Already in the format given to the muxer.
                    info.size = 0;
                }
                if (info.size > 0 && mMuxerStarted && data != null) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    mMuxer.writeSampleData(mTrackIndex, data, info);
                }
                mEncoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
        }
    }

    /**
     * Scales the bitmap to the video size and writes it as NV12 (a Y plane, then interleaved U
     * and V at half resolution), with the BT.601 limited-range formulas.
     */
    private void toNV12(Bitmap bitmap, int[] argb, byte[] yuv) {
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {
            scaled = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, true);
        }
        scaled.getPixels(argb, 0, mWidth, 0, 0, mWidth, mHeight);
        int uvIndex = mWidth * mHeight;
        for (int j = 0; j < mHeight; j++) {
            for (int i = 0; i < mWidth; i++) {
                int c = argb[j * mWidth + i];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[j * mWidth + i] = (byte) Math.max(0, Math.min(255, y));
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    yuv[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                    yuv[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                }
            }
        }
    }

    private void release() {
        if (mEncoder != null) {
            try {
                mEncoder.stop();
            } catch (Exception ignored) {
            }
            mEncoder.release();
            mEncoder = null;
        }
        if (mMuxer != null) {
            try {
                mMuxer.release();
            } catch (Exception ignored) {
            }
            mMuxer = null;
        }
    }
}
