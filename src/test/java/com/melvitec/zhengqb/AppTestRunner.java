package com.melvitec.zhengqb;

import java.lang.reflect.Method;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import stubserver.StubServer;

/**
 * The host for the app's tests and its start: Robolectric (with the shadows robolectric.properties
 * names) and one server stand-in for the whole run, on the port of the zqb.server setting, loaded
 * outside the sandboxes so that every test sees the same server, whose certificate the JVM trusts.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // A runner is built for each test class, so the lock and the null check keep the run to
        // one server.
        synchronized (AppTestRunner.class) {
            if (server == null) {
                String s = System.getProperty("zqb.server", "localhost:8080");
                try {
                    // The port is the text after the last colon, so "localhost:8080" gives 8080.
                    // With no colon, lastIndexOf is -1 and the whole value is parsed.
                    server = StubServer.start(Integer.parseInt(s.substring(s.lastIndexOf(':') + 1)));
                    // as a device trusts the server's CA; also for URL connections where the JVM (Maven's, for the
                    // start command) made its default socket factory before
                    System.setProperty("javax.net.ssl.trustStore", StubServer.KEYSTORE.getPath());
                    System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEYSTORE_PASSWORD);
                    // A context initialised with nulls takes the default trust managers, which
                    // read the trust-store properties set just above. Installing its factory
                    // replaces a default factory that may have been built before those properties
                    // existed.
                    SSLContext tls = SSLContext.getInstance("TLS");
                    tls.init(null, null, null);
                    HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
                } catch (java.io.IOException | java.security.GeneralSecurityException e) {
                    throw new InitializationError(e);
                }
            }
        }
    }

    /** Each test ends once the work it started in the background has settled, so that none of it lands in the next. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // AppStart is loaded through the test's sandbox class loader, so settle drives that
            // sandbox's main looper and AsyncTask pool.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("com.melvitec.zhengqb.AppStart").getMethod("settle").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Settling happens before the superclass tears down the sandbox's test state.
        super.afterTest(method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                // the HTTP client whole from its own jar, as on a device, not partly from android-all's copies
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquireClass(AppTestRunner.class).build();
    }
}
