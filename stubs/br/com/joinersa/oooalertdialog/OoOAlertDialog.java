// Stand-in for the OoOAlertDialog library, which no registry serves: written from this app's calls.
package br.com.joinersa.oooalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.animation.ScaleAnimation;

/**
 * An alert dialog with a title, a message and up to two buttons. Builder.build() shows it; a
 * button runs its listener, when there is one, and closes the dialog.
 */
public class OoOAlertDialog extends AlertDialog {

    private OoOAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title, message, positiveText, negativeText;
        // Qualified: DialogInterface.OnClickListener, inherited from AlertDialog, would shadow it here.
        private br.com.joinersa.oooalertdialog.OnClickListener positiveListener, negativeListener;
        private Animation animation;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setAnimation(Animation animation) {
            this.animation = animation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, br.com.joinersa.oooalertdialog.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, br.com.joinersa.oooalertdialog.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public OoOAlertDialog build() {
            OoOAlertDialog dialog = new OoOAlertDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCancelable(cancelable);
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, run(positiveListener));
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, run(negativeListener));
            }
            dialog.show();
            if (animation == Animation.ZOOM) {
                ScaleAnimation zoom = new ScaleAnimation(0f, 1f, 0f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                zoom.setDuration(300);
                dialog.getWindow().findViewById(android.R.id.content).startAnimation(zoom);
            }
            return dialog;
        }

        private static DialogInterface.OnClickListener run(final br.com.joinersa.oooalertdialog.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            };
        }
    }
}
