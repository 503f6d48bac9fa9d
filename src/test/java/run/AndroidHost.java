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
 * runs many tests, so what an earlier test's process started (the start-up initializers, WorkManager) is dropped
 * first, as a new process has none of it.
 */
public class AndroidHost extends RobolectricTestRunner {
    private static final String[][] PROCESS_STATICS = {
            {"androidx.startup.AppInitializer", "sInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
            {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}};

    public AndroidHost(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        for (String[] name : PROCESS_STATICS) {
            Field field = sandbox.getRobolectricClassLoader().loadClass(name[0]).getDeclaredField(name[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
