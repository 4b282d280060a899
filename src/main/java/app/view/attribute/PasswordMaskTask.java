package app.view.attribute;

import android.widget.TextView;

/*
 Masks the text of a TextView as a password when run.
*/
public final class PasswordMaskTask implements Runnable {

    public final TextView textView;

    /**
     * Holds the view so that masking can be repeated later from a posted callback.
     */
    public PasswordMaskTask(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        TextViewAttrs.maskPassword(textView);
    }
}
