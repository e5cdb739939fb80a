// Stand-in for material-dialogs: the button a callback was called for.
package com.afollestad.materialdialogs;

/**
 * Which dialog button was pressed.
 */
public enum DialogAction {
    /**
     * No NEUTRAL value, unlike material-dialogs.
     */
    POSITIVE, NEGATIVE
}
