/*
 * Stand-in for the native library libClib (com.norribex.t09fsmartcamera.jni.Clib), which cannot be had
 * here. ConvertY16ToImage colours a 90 x 120 frame of values (temperatures in tenths of a degree) with
 * a 256-colour palette: min-max stretch, 3 x upscale, written into the 270 x 360 bitmap through the
 * Bitmap's own setPixels (the JVM host has no Android bitmap native API).
 */
#include <jni.h>
#include <stdlib.h>

#define SRC_W 90
#define SRC_H 120
#define SCALE 3

JNIEXPORT void JNICALL Java_com_norribex_t09fsmartcamera_jni_Clib_ConvertY16ToImage(
        JNIEnv *env, jclass clazz, jshortArray src, jobject bitmap, jintArray palette) {
    const int n = SRC_W * SRC_H, w = SRC_W * SCALE, h = SRC_H * SCALE;
    jshort *values;
    jint *colors, *pixels;
    jintArray out;
    jmethodID setPixels;
    int i, dx, dy, min, max;

    if ((*env)->GetArrayLength(env, src) < n || (*env)->GetArrayLength(env, palette) < 256) return;
    values = (*env)->GetShortArrayElements(env, src, NULL);
    colors = (*env)->GetIntArrayElements(env, palette, NULL);
    pixels = malloc(sizeof(jint) * w * h);
    min = max = values[0];
    for (i = 1; i < n; i++) {
        if (values[i] < min) min = values[i];
        if (values[i] > max) max = values[i];
    }
    for (i = 0; i < n; i++) {
        int index = max > min ? (values[i] - min) * 255 / (max - min) : 0;
        int x0 = (i % SRC_W) * SCALE, y0 = (i / SRC_W) * SCALE;
        for (dy = 0; dy < SCALE; dy++)
            for (dx = 0; dx < SCALE; dx++) pixels[(y0 + dy) * w + x0 + dx] = colors[index];
    }
    (*env)->ReleaseShortArrayElements(env, src, values, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, palette, colors, JNI_ABORT);

    out = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, out, 0, w * h, pixels);
    free(pixels);
    setPixels = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, bitmap), "setPixels", "([IIIIIII)V");
    if (setPixels != NULL) (*env)->CallVoidMethod(env, bitmap, setPixels, out, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, out);
}
