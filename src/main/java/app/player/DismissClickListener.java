package app.player;

public final class DismissClickListener implements i1.f_2.g_2 {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    /**
     * Stateless shared instance. The pressed button is ignored, and every press dismisses.
     */
    @Override
    public final void a(i1.f_2 dialog, i1.b_2 which) {
        dialog.dismiss();
    }
}
