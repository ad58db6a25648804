/*
 * Stand-in for libengine, the licensed native speech-evaluation engine behind com.tortenix.Engine.Engine,
 * which cannot be had here. It keeps the licence check in force: it holds no registration code, so
 * start() always refuses with -2 ("注册认证尚未通过" in the app) and get() yields no result.
 * The other calls only keep an engine handle alive so that the app's code around them runs.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

JNIEXPORT jlong JNICALL Java_com_tortenix_Engine_Engine_newEngine(JNIEnv *env, jobject self, jstring param) {
    return (jlong) (intptr_t) calloc(1, 1);
}

JNIEXPORT jint JNICALL Java_com_tortenix_Engine_Engine_deleteEngine(JNIEnv *env, jobject self, jlong engine) {
    free((void *) (intptr_t) engine);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tortenix_Engine_Engine_start(JNIEnv *env, jobject self, jlong engine, jstring cmd) {
    return -2; /* not registered: the licence check refuses */
}

JNIEXPORT jint JNICALL Java_com_tortenix_Engine_Engine_feed(JNIEnv *env, jobject self, jlong engine, jbyteArray buffer, jint offset, jint size) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tortenix_Engine_Engine_reset(JNIEnv *env, jobject self, jlong engine) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tortenix_Engine_Engine_set(JNIEnv *env, jobject self, jlong engine, jstring cmd) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_tortenix_Engine_Engine_get(JNIEnv *env, jobject self, jlong engine, jstring cmd) {
    return 0; /* no result without a started engine */
}
