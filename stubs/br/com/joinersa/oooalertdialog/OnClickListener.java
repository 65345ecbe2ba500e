// Stand-in for the OoOAlertDialog library, which no registry serves: written from this app's calls.
package br.com.joinersa.oooalertdialog;

/**
 * Runs when a dialog button is pressed, before the dialog closes.
 */
public interface OnClickListener {
    void onClick();
}
