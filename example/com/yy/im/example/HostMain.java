/*
 * Runs HostScenario through JUnit and prints each failure's stack trace to standard error. It then
 * exits with 0 when every test passed and 1 otherwise, so a calling script can check the result.
 */
package com.yy.im.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs {@link HostScenario} under Robolectric.
 * -Dim.data=FILE names the host data, -Dim.screen=tab|toast|findfriend|iconrow what to show.
 */
public class HostMain {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostScenario.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
