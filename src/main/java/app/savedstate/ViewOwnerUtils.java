package app.savedstate;

import kotlinsupport.ParameterChecks;

import android.view.View;

public abstract class ViewOwnerUtils
{
    /**
     * Tags the view with its owner; a null owner stores null.
     */
    public static final void setViewTreeOwner(View view, SavedStateOwner savedStateOwner)
    {
        ParameterChecks.checkNotNull(view, "<this>");
        view.setTag(ViewTagIds.viewTreeOwnerTag, savedStateOwner);
    }
}
