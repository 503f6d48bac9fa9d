package com.afollestad.materialdialogs;

/**
 * Stand-in for material-dialogs' DialogAction: which button of a MaterialDialog was pressed.
 */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
