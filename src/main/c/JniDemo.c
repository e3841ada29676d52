/* Native side of com.example.quality.jni.JniDemo (libJniDemo.so). */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_example_quality_jni_JniDemo_sayHelloWorld(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "Hello World from JNI");
}

JNIEXPORT jint JNICALL
Java_com_example_quality_jni_JniDemo_add(JNIEnv *env, jclass clazz, jint a, jint b) {
    return a + b;
}
