/*
 * Supplies one shared MaterialDialog button callback that just dismisses the dialog that fired it;
 * the private constructor leaves INSTANCE as the only instance.
 */
package app.player;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public final class DismissClickListener implements MaterialDialog.SingleButtonCallback {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
