package app.savedstate;

import lifecycleowner.LifecycleHolder;

/**
 * A lifecycle holder that also hands out its registry controller.
 */
public interface SavedStateOwner extends LifecycleHolder
{
    androidx.savedstate.a_2 getSavedStateRegistryController();
}
