/*
 * Changes Robolectric's class loading for each test method so that classes under org.apache.http
 * and server come from the ordinary class path instead of being instrumented in the Android
 * sandbox.
 */
package com.callatix.dbank;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Takes org.apache.http.* from HttpClient's own jars instead of android-all's stripped copies,
 *  and runs the stand-in server (package server) outside the Android sandbox. */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from the default configuration for the method and only adds the two package
        // exclusions.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("server.")
                .build();
    }
}
