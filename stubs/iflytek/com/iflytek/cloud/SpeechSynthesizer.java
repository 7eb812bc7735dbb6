// Stand-in for iFlytek MSC's SpeechSynthesizer (library not served on Maven Central): hands the
// text on to Android's TextToSpeech. The 0..100 speed, pitch and volume settings (50 = normal) map
// to TextToSpeech's rate, pitch and volume; the stream type goes along as given; the voice name
// picks the TextToSpeech voice of that name when the engine has one; engine type and audio focus
// have no TextToSpeech counterpart. Progress and completion are
// reported to the SynthesizerListener on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SpeechSynthesizer {
    /** Speaking could not be started (iFlytek's "unknown error"). */
    private static final int ERROR_UNKNOWN = 20999;
    private static SpeechSynthesizer sCurrent;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private final TextToSpeech mTts;
    /** null until TextToSpeech has answered, then SUCCESS or an error code. */
    private Integer mInitCode;
    private String mPendingText;
    private SynthesizerListener mListener;
    private String mText = "";
    private int mUtterance;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initDone(status, initListener);
                    }
                });
            }
        });
        mTts.setOnUtteranceProgressListener(new Progress());
    }

    /**
     * A new synthesizer replaces the previous one, which stops speaking, as the app creates one
     * for every text it speaks.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (sCurrent != null) {
            sCurrent.destroy();
        }
        sCurrent = new SpeechSynthesizer(context, listener);
        return sCurrent;
    }

    /** A null value for SpeechConstant.PARAMS clears every parameter. */
    public void setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
    }

    /**
     * Returns ErrorCode.SUCCESS when the text was queued (it is spoken once TextToSpeech is ready),
     * ERROR_COMPONENT_NOT_INSTALLED when no speech engine could be started.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        mListener = listener;
        mText = text == null ? "" : text;
        if (mInitCode == null) {
            mPendingText = mText;
            return ErrorCode.SUCCESS;
        }
        if (mInitCode != ErrorCode.SUCCESS) {
            return ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
        }
        return speak(mText);
    }

    public void stopSpeaking() {
        mPendingText = null;
        mListener = null;
        mTts.stop();
    }

    public boolean destroy() {
        stopSpeaking();
        mTts.shutdown();
        synchronized (SpeechSynthesizer.class) {
            if (sCurrent == this) {
                sCurrent = null;
            }
        }
        return true;
    }

    private void initDone(int status, InitListener initListener) {
        mInitCode = status == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
        if (mInitCode == ErrorCode.SUCCESS) {
            mTts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        }
        if (initListener != null) {
            initListener.onInit(mInitCode);
        }
        String pending = mPendingText;
        mPendingText = null;
        if (pending != null) {
            int code = mInitCode == ErrorCode.SUCCESS ? speak(pending) : mInitCode;
            if (code != ErrorCode.SUCCESS && mListener != null) {
                mListener.onCompleted(new SpeechError(code, "语音合成失败"));
            }
        }
    }

    private int speak(String text) {
        String voiceName = mParams.get(SpeechConstant.VOICE_NAME);
        Set<Voice> voices = voiceName == null ? null : mTts.getVoices();
        if (voices != null) {
            for (Voice voice : voices) {
                if (voice.getName().equals(voiceName)) {
                    mTts.setVoice(voice);
                }
            }
        }
        mTts.setSpeechRate(Math.max(0.1f, number(SpeechConstant.SPEED, 50) / 50f));
        mTts.setPitch(Math.max(0.1f, number(SpeechConstant.PITCH, 50) / 50f));
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME,
                Math.min(1f, Math.max(0f, number(SpeechConstant.VOLUME, 50) / 100f)));
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM,
                (int) number(SpeechConstant.STREAM_TYPE, AudioManager.STREAM_MUSIC));
        String id = String.valueOf(++mUtterance);
        int result = mTts.speak(text, TextToSpeech.QUEUE_FLUSH, params, id);
        return result == TextToSpeech.SUCCESS ? ErrorCode.SUCCESS : ERROR_UNKNOWN;
    }

    private float number(String key, float fallback) {
        try {
            String value = mParams.get(key);
            return value == null ? fallback : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Passes TextToSpeech's progress of the current utterance to the listener on the main thread. */
    private class Progress extends UtteranceProgressListener {
        @Override
        public void onStart(String utteranceId) {
            post(utteranceId, new Report() {
                @Override
                public void to(SynthesizerListener listener) {
                    listener.onSpeakBegin();
                }
            });
        }

        @Override
        public void onRangeStart(String utteranceId, final int start, final int end, int frame) {
            post(utteranceId, new Report() {
                @Override
                public void to(SynthesizerListener listener) {
                    int length = Math.max(1, mText.length());
                    listener.onSpeakProgress(Math.min(100, end * 100 / length), start, end);
                }
            });
        }

        @Override
        public void onDone(String utteranceId) {
            post(utteranceId, new Report() {
                @Override
                public void to(SynthesizerListener listener) {
                    listener.onSpeakProgress(100, 0, mText.length());
                    listener.onCompleted(null);
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            onError(utteranceId, TextToSpeech.ERROR);
        }

        @Override
        public void onError(String utteranceId, final int errorCode) {
            post(utteranceId, new Report() {
                @Override
                public void to(SynthesizerListener listener) {
                    listener.onCompleted(new SpeechError(ERROR_UNKNOWN, "TextToSpeech error " + errorCode));
                }
            });
        }

        /** Reports only for the latest utterance; a stopped or replaced one says nothing more. */
        private void post(final String utteranceId, final Report report) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SynthesizerListener listener = mListener;
                    if (listener != null && String.valueOf(mUtterance).equals(utteranceId)) {
                        report.to(listener);
                    }
                }
            });
        }
    }

    private interface Report {
        void to(SynthesizerListener listener);
    }
}
