/*
 * Lets SplashRequest hand control back to the splash screen's normal startup path.
 */
package com.telvarix.youcang;

public interface SplashCallback {

    public void onStartMainActivity();

}
