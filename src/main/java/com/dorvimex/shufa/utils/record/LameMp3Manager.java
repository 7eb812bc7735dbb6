/*
 * Records mono 16-bit microphone audio at 44100 Hz on a worker thread and streams it through the
 * LAME encoder into an mp3 file. startRecorder ends any earlier worker, loads the native library,
 * raises mRecording and starts a thread that runs record. stopRecorder clears the flag and joins
 * that thread. The worker encodes chunks until the flag drops, then flushes the encoder and
 * releases everything in finally.
 */
package com.dorvimex.shufa.utils.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.dorvimex.shufa.utils.Lame;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录音: records the microphone and encodes it to an mp3 file with LAME (utils.Lame) on a
 * background thread. One recording at a time.
 */
public enum LameMp3Manager {
    instance;

    private static final String TAG = "LameMp3Manager";
    private static final int SAMPLE_RATE = 44100;
    private static final int OUT_BITRATE = 64;

    /**
     * Only written inside the static synchronized loadLibrary, so the library is loaded at most
     * once per process.
     */
    private static boolean sLibraryLoaded;

    /**
     * Written by the caller's thread and polled by the worker's loop, hence volatile.
     */
    private volatile boolean mRecording;
    private Thread mThread;

    /** Starts recording into mp3Path; a recording that is running is stopped first (record again). */
    public synchronized void startRecorder(final String mp3Path) {
        // stopRecorder takes the same lock again, which works because the lock is reentrant. The
        // earlier worker is told to end and is joined before a new one opens a file.
        stopRecorder();
        loadLibrary();
        mRecording = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(mp3Path);
            }
        }, "LameMp3Recorder");
        mThread.start();
    }

    /** Stops the recording and waits until the mp3 file is complete; safe to call at any time. */
    public void stopRecorder() {
        Thread thread;
        // The worker is taken and cleared under the lock but joined after the lock is released. A
        // second call finds null and returns at once.
        synchronized (this) {
            thread = mThread;
            mThread = null;
            mRecording = false;
        }
        if (thread == null) {
            return;
        }
        try {
            // Waits for the worker for at most 3 seconds. After that it returns even if the worker
            // is still running.
            thread.join(3000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees the interruption.
            Thread.currentThread().interrupt();
        }
    }

    // Loaded on first use, so the class can be touched where the native library is absent.
    private static synchronized void loadLibrary() {
        if (!sLibraryLoaded) {
            System.loadLibrary("lame");
            sLibraryLoaded = true;
        }
    }

    private void record(String mp3Path) {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize reports unsupported parameters or a failed query as a negative error
        // code.
        if (minBuffer <= 0) {
            Log.e(TAG, "recording not supported: " + minBuffer);
            return;
        }
        AudioRecord recorder = null;
        FileOutputStream out = null;
        boolean lameOpen = false;
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord could not be initialised");
                return;
            }
            // minBuffer counts bytes and each sample takes two, so minBuffer 3584 gives 1792
            // samples and an mp3 buffer of 7200 + 2240 = 9440 bytes.
            short[] pcm = new short[minBuffer / 2];
            // LAME's worst case: 1.25 * samples + 7200 bytes.
            byte[] mp3 = new byte[(int) (7200 + pcm.length * 1.25)];
            out = new FileOutputStream(mp3Path);
            Lame.init(SAMPLE_RATE, 1, SAMPLE_RATE, OUT_BITRATE);
            // finally closes the encoder only when init has run.
            lameOpen = true;
            recorder.startRecording();
            while (mRecording) {
                // A read of zero or a negative error code skips encoding, and the loop checks
                // mRecording again.
                int samples = recorder.read(pcm, 0, pcm.length);
                if (samples > 0) {
                    int bytes = Lame.encode(pcm, pcm, samples, mp3);
                    if (bytes > 0) {
                        out.write(mp3, 0, bytes);
                    }
                }
            }
            // Writes the frames the encoder still holds after the last chunk.
            int bytes = Lame.flush(mp3);
            if (bytes > 0) {
                out.write(mp3, 0, bytes);
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            if (lameOpen) {
                Lame.close();
            }
            if (recorder != null) {
                // stop is called only if startRecording ran, which is not the case when opening
                // the file failed, for example.
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
