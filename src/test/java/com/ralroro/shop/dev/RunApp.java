package com.ralroro.shop.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: `mvn -q test-compile exec:java` runs AppSession, the host's part, through JUnit.
 */
public class RunApp {
    public static void main(String[] args) {
        // what surefire's argLine and listener give the tests
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Set before JUnit loads any test class, as DalvikVmName does under Surefire, so Retrofit
        // picks its Android platform.
        System.setProperty("java.vm.name", "Dalvik");
        Result r = new JUnitCore().run(Request.aClass(AppSession.class));
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // A failed test gives exit code 1, so exec:java fails too.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
