/*
 * Stand-in for the app's Speex JNI library (libspeex.so, loaded by utils/Speex), which no registry
 * serves: the native methods of com.dorvimex.shufa.utils.Speex, handed on to Debian's libspeex
 * (narrowband mode). One encoder and one decoder at a time.
 */
#include <jni.h>
#include <string.h>
#include <speex/speex.h>

static int opened;
static void *encoder, *decoder;
static SpeexBits encBits, decBits;
static int frameSize;

JNIEXPORT jint JNICALL Java_com_dorvimex_shufa_utils_Speex_open(JNIEnv *env, jobject obj, jint quality) {
    if (opened) {
        return 0;
    }
    int q = quality;
    speex_bits_init(&encBits);
    speex_bits_init(&decBits);
    encoder = speex_encoder_init(&speex_nb_mode);
    decoder = speex_decoder_init(&speex_nb_mode);
    speex_encoder_ctl(encoder, SPEEX_SET_QUALITY, &q);
    speex_encoder_ctl(encoder, SPEEX_GET_FRAME_SIZE, &frameSize);
    opened = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dorvimex_shufa_utils_Speex_getFrameSize(JNIEnv *env, jobject obj) {
    return opened ? frameSize : 0;
}

/* Encodes size samples of lin from offset (the last frame padded with silence) into encoded; returns its byte count. */
JNIEXPORT jint JNICALL Java_com_dorvimex_shufa_utils_Speex_encode(JNIEnv *env, jobject obj, jshortArray lin,
        jint offset, jbyteArray encoded, jint size) {
    if (!opened) {
        return 0;
    }
    jshort frame[frameSize];
    speex_bits_reset(&encBits);
    for (int done = 0; done < size; done += frameSize) {
        int n = size - done < frameSize ? size - done : frameSize;
        memset(frame, 0, sizeof(frame));
        (*env)->GetShortArrayRegion(env, lin, offset + done, n, frame);
        if ((*env)->ExceptionCheck(env)) {
            return 0;
        }
        speex_encode_int(encoder, frame, &encBits);
    }
    jsize capacity = (*env)->GetArrayLength(env, encoded);
    char bytes[capacity > 0 ? capacity : 1];
    int count = speex_bits_write(&encBits, bytes, capacity);
    (*env)->SetByteArrayRegion(env, encoded, 0, count, (jbyte *) bytes);
    return count;
}

/* Decodes size bytes of encoded into lin, frame after frame; returns the number of samples written. */
JNIEXPORT jint JNICALL Java_com_dorvimex_shufa_utils_Speex_decode(JNIEnv *env, jobject obj, jbyteArray encoded,
        jshortArray lin, jint size) {
    if (!opened) {
        return 0;
    }
    jbyte *in = (*env)->GetByteArrayElements(env, encoded, NULL);
    speex_bits_read_from(&decBits, (char *) in, size);
    (*env)->ReleaseByteArrayElements(env, encoded, in, JNI_ABORT);
    jsize capacity = (*env)->GetArrayLength(env, lin);
    jshort frame[frameSize];
    int written = 0;
    while (written + frameSize <= capacity && speex_bits_remaining(&decBits) > 0
            && speex_decode_int(decoder, &decBits, frame) == 0) {
        (*env)->SetShortArrayRegion(env, lin, written, frameSize, frame);
        written += frameSize;
    }
    return written;
}

JNIEXPORT void JNICALL Java_com_dorvimex_shufa_utils_Speex_close(JNIEnv *env, jobject obj) {
    if (opened) {
        speex_encoder_destroy(encoder);
        speex_decoder_destroy(decoder);
        speex_bits_destroy(&encBits);
        speex_bits_destroy(&decBits);
        opened = 0;
    }
}
