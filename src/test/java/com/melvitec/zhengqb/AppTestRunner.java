package com.melvitec.zhengqb;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import stubserver.StubServer;

/**
 * The host for the app's tests and its start: Robolectric (with the shadows robolectric.properties
 * names) and one server stand-in for the whole run, on the port of the zqb.server setting, loaded
 * outside the sandboxes so that every test sees the same server.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                String s = System.getProperty("zqb.server", "localhost:8080");
                try {
                    server = StubServer.start(Integer.parseInt(s.substring(s.lastIndexOf(':') + 1)));
                } catch (java.io.IOException e) {
                    throw new InitializationError(e);
                }
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver").doNotAcquireClass(AppTestRunner.class).build();
    }
}
