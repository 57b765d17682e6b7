// Stand-in for material-dialogs 0.9.x (the served build needs the old support library): only the members this app calls.
package com.afollestad.materialdialogs;

/** The button of a dialog that was pressed. */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
