package com.example.quality.network;

/**
 * Settings for the app's server and its ad gates.
 */
public class NetworkConfig {
    /**
     * Base address of the app's server; every request path is appended to it. It points at this
     * machine, where stubs/ serves the same paths.
     */
    public static String baseUrl = "http://127.0.0.1:8080";

    /**
     * Both on: copying and the floating window need one rewarded ad watched first.
     */
    public static boolean showAdHD = true;
    public static boolean showAdFirstHD = true;
}
