/*
 * Stand-in for the game's native library "game": it plays the game's side of xtools only. Each
 * call from Java is written to Android's log under the tag "game", so a run or a test sees what
 * the game was told.
 */
#include <jni.h>
#include <stdio.h>

static void log_to_game(JNIEnv *env, const char *text)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_valsatra_xtools_xtools_onCallFunctionToDo(JNIEnv *env, jclass cls, jstring name)
{
    char text[1024];
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    snprintf(text, sizeof text, "onCallFunctionToDo %s", chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
    log_to_game(env, text);
}

JNIEXPORT void JNICALL Java_com_valsatra_xtools_xtools_onUncompressCompleted(JNIEnv *env, jclass cls)
{
    log_to_game(env, "onUncompressCompleted");
}
