package com.example.quality.jni;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * A plain JUnit test: the native library loads in one class loader, this one, and no other test
 * touches JniDemo.
 */
public class JniDemoTest {

    @Test
    public void nativeMethodsAnswer() {
        assertEquals(5, JniDemo.add(2, 3));
        assertEquals("Hello World from JNI", JniDemo.sayHelloWorld());
    }
}
