// Stand-in for the OoOAlertDialog library, which no registry serves: written from this app's calls.
package br.com.joinersa.oooalertdialog;

/**
 * How the dialog appears.
 */
public enum Animation {
    ZOOM
}
