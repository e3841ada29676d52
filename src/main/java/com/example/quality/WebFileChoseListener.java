/*
 * Lets a caller receive a web page's file-upload callback.
 */
package com.example.quality;

import android.webkit.ValueCallback;

public interface WebFileChoseListener {

    void getFile(ValueCallback uploadFile);
}
