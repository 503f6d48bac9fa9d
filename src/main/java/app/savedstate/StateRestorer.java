package app.savedstate;

import kotlinsupport.ConstructorMarker;
import kotlinsupport.ParameterChecks;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;

/**
 * Create through create(). Attach before restore, restore before STARTED, save at any time.
 */
public final class StateRestorer {

    public static final Companion companion = new Companion(null);
    private final SavedStateOwner owner;
    private final androidx.savedstate.a_2 registryController;
    private boolean restored;

    private StateRestorer(SavedStateOwner savedStateOwner) {
        this.owner = savedStateOwner;
        this.registryController = new androidx.savedstate.a_2();
    }

    public StateRestorer(SavedStateOwner savedStateOwner, ConstructorMarker marker) {
        this(savedStateOwner);
    }

    public static final StateRestorer create(SavedStateOwner savedStateOwner) {
        return companion.create(savedStateOwner);
    }

    public final androidx.savedstate.a_2 getSavedStateRegistryController() {
        return this.registryController;
    }

    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Only legal while INITIALIZED; any later state throws, so attach must happen during owner
        // setup.
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(this.owner));
        this.registryController.e(lifecycle);
        // Marks attach as done so performRestore does not attach again.
        this.restored = true;
    }

    public final void performRestore(Bundle bundle) {
        // Attaches lazily when the owner never called performAttach.
        if (!this.restored) {
            performAttach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Restore is rejected once the owner reaches STARTED or RESUMED.
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.registryController.f(bundle);
            return;
        }
        throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.getCurrentState()).toString());
    }

    public final void performSave(Bundle bundle) {
        // Save needs a non-null target bundle; restore does not check its bundle.
        ParameterChecks.checkNotNull(bundle, "outBundle");
        this.registryController.g(bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final StateRestorer create(SavedStateOwner savedStateOwner) {
            ParameterChecks.checkNotNull(savedStateOwner, "owner");
            return new StateRestorer(savedStateOwner, null);
        }
    }
}
