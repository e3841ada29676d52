/*
 * Loads the JniDemo native library on class initialization and exposes two static native calls.
 */
package com.example.quality.jni;

public class JniDemo {

    static {
//加载动态库的代码，加载libJniDemo.so，里面包含了C函数的实现
        System.loadLibrary("JniDemo");
    }

    public static native String sayHelloWorld();
    public static native int add(int a, int b);
}
