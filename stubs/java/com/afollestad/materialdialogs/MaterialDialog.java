// Stand-in for material-dialogs 0.9.x (the served build needs the old support library): only the members this app calls.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * An AlertDialog with a title, a message and up to three buttons. A button closes the dialog and
 * calls the callback set for it with the matching DialogAction.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNeutral;
        private SingleButtonCallback onNegative;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@NonNull CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(@NonNull CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(@NonNull CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(@NonNull CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(@NonNull SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Kept for a neutral button; the app sets no neutral text, so no such button shows. */
        public Builder onNeutral(@NonNull SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public Builder onNegative(@NonNull SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            addButton(dialog, BUTTON_POSITIVE, positiveText, onPositive, DialogAction.POSITIVE);
            // The library adds a neutral button when neutralText is set. This stub has no
            // neutralText and never calls onNeutral.
            addButton(dialog, BUTTON_NEGATIVE, negativeText, onNegative, DialogAction.NEGATIVE);
            dialog.show();
            return dialog;
        }

        private static void addButton(final MaterialDialog dialog, int whichButton, CharSequence text,
                                      final SingleButtonCallback callback, final DialogAction action) {
            if (text == null) {
                return;
            }
            dialog.setButton(whichButton, text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.onClick(dialog, action);
                    }
                }
            });
        }
    }
}
