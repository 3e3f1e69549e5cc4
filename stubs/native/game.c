/*
 * Stand-in for libgame.so, the game's native side (the cocos2d-x engine and the game in C++).
 * It only logs, through android.util.Log, what the Java side hands on, so runs and tests see it.
 */
#include <jni.h>

static void logGame(JNIEnv *env, const char *text, jstring arg) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring msg = (*env)->NewStringUTF(env, text);
    if (arg != NULL) {
        jclass string = (*env)->FindClass(env, "java/lang/String");
        jmethodID concat = (*env)->GetMethodID(env, string, "concat", "(Ljava/lang/String;)Ljava/lang/String;");
        msg = (jstring) (*env)->CallObjectMethod(env, msg, concat, arg);
    }
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "game"), msg);
}

JNIEXPORT void JNICALL Java_org_calteto_simplegame_SimpleGame_sendMSG(JNIEnv *env, jobject self, jstring code) {
    logGame(env, "sendMSG ", code);
}

JNIEXPORT void JNICALL Java_org_calteto_simplegame_SimpleGame_updateMoney(JNIEnv *env, jobject self) {
    logGame(env, "updateMoney", NULL);
}
