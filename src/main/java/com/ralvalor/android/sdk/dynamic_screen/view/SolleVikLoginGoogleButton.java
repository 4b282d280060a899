/*
 * Adds nothing to AppCompatButton; both constructors pass straight through, so the button can be
 * created in code or from a layout like a plain button.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button a Google login action targets; its text can be set from the page.
 */
public class SolleVikLoginGoogleButton extends AppCompatButton {

    public SolleVikLoginGoogleButton(Context context) {
        super(context);
    }

    public SolleVikLoginGoogleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
