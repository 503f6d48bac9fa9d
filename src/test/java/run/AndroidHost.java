package run;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs each test as Android starts the app's process: Robolectric's own step that creates the providers the manifest
 * declares (in their init order, before the Application's onCreate) is switched on, as it is off by default. One JVM
 * runs many tests, so what an earlier test's process started (the start-up initializers, WorkManager, the process
 * lifecycle and its observers) is dropped first, as a new process has none of it.
 */
public class AndroidHost extends RobolectricTestRunner {
    public AndroidHost(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        set(loader.loadClass("androidx.startup.AppInitializer"), null, "sInstance", null);
        set(loader.loadClass("androidx.work.impl.WorkManagerImpl"), null, "sDelegatedInstance", null);
        set(loader.loadClass("androidx.work.impl.WorkManagerImpl"), null, "sDefaultInstance", null);
        Class<?> processOwner = loader.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
        Object process = processOwner.getMethod("get").invoke(null);
        set(processOwner, process, "mStartedCounter", 0);
        set(processOwner, process, "mResumedCounter", 0);
        set(processOwner, process, "mPauseSent", true);
        set(processOwner, process, "mStopSent", true);
        set(processOwner, process, "mRegistry", loader.loadClass("androidx.lifecycle.LifecycleRegistry")
                .getConstructor(loader.loadClass("androidx.lifecycle.LifecycleOwner")).newInstance(process));
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
