package com.ralroro.shop.testing;

import org.junit.runner.notification.RunListener;

/**
 * Registered as a Surefire JUnit4 listener, so it is loaded before any test class. Retrofit 2.9
 * chooses its Android platform only when java.vm.name is "Dalvik"; with it, callbacks run on the
 * main looper, as on a device.
 */
public class DalvikVmName extends RunListener {
    static { System.setProperty("java.vm.name", "Dalvik"); }
}
