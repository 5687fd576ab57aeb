package com.solralio.curb.start;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Host setup for the program as a whole, used by the start and by every test that creates CurbApp: as a phone
 * does before the Application's onCreate, the manifest's content providers are installed (NetworkInitProvider
 * sets up the offline request queue; Robolectric leaves them out unless told), and the device key store is
 * there. The shadows that stand for the rest of the phone are in robolectric.properties, for every test.
 */
public class PhoneTestRunner extends RobolectricTestRunner {
    public PhoneTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The key store's classes are the sandbox's Android classes, as the app's are.
        sandbox.bootstrappedClass(HostKeyStore.class).getMethod("install").invoke(null);
        TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The app's crash handler (it ends the process, as on a phone) comes off before the host tears the phone
     * down: a frame the main looper still draws then finds no display, which is the teardown's, not the app's.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        Thread.setDefaultUncaughtExceptionHandler(null);
        super.afterTest(method, bootstrappedMethod);
    }
}
