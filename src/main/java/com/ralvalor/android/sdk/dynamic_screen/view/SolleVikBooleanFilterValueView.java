/*
 * Declares one key-based filter condition in a layout. A key and a match mode are read from the
 * booleanFilterValueView attributes, or set later through the setters, and getFilter turns them
 * into a KeyValueFilter. The view draws nothing. Without attributes it logs an error and keeps the
 * placeholder key with mode ANY.
 */
package com.ralvalor.android.sdk.dynamic_screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import res.ActionViewAttributes;

import filter.KeyValueFilter;

public class SolleVikBooleanFilterValueView extends View implements SolleVikFilterView {

    private final static String TAG = "DSBooleanFilterView";

    public static final String ds_key = "ds_key";
    public static final String ds_value = "ds_value";

    private String key = "invalid_key";
    private KeyValueFilter.MatchMode value = KeyValueFilter.MatchMode.ANY;

    /**
     * Maps the layout's integer value to a match mode: 1 is TRUE, 2 is FALSE and 3 is ANY. Any
     * other number throws, including the 0 that getInt returns when the value attribute is
     * missing.
     */
    private static KeyValueFilter.MatchMode convertValue(int valueId) {
        switch (valueId) {
            case 1:
                return KeyValueFilter.MatchMode.TRUE;
            case 2:
                return KeyValueFilter.MatchMode.FALSE;
            case 3:
                return KeyValueFilter.MatchMode.ANY;
            default:
                throw new UnsupportedOperationException("Value not supported. Found: " + valueId);
        }
    }

    public SolleVikBooleanFilterValueView(Context context) {
        super(context);
        initialize(context, null);
    }

    public SolleVikBooleanFilterValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public SolleVikBooleanFilterValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public SolleVikBooleanFilterValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void extractFilterFromAttributeSet(Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, ActionViewAttributes.booleanFilterValueView, 0, 0);

        try {
            // getString returns null when the key attribute is absent, so key can end up null
            // rather than the placeholder.
            String key = tArray.getString(0);
            KeyValueFilter.MatchMode matchMode = convertValue(tArray.getInt(1, 0));

            // The fields change only after both reads succeed. If convertValue throws, key and
            // value keep their placeholders and finally still recycles the array.
            this.key = key;
            this.value = matchMode;
        } finally {
            tArray.recycle();
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        setWillNotDraw(true);

        if (attrs != null) {
            extractFilterFromAttributeSet(context, attrs);
        } else {
            Log.e(TAG, "No attrs, creating filter with invalid key");
            this.key = "invalid_key";
            this.value = KeyValueFilter.MatchMode.ANY;
        }
    }

    @Override
    public KeyValueFilter getFilter() {
        // Builds a fresh filter from the current fields on each call, so later setKey or setValue
        // calls affect only filters created afterwards.
        return new KeyValueFilter(key, value);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(KeyValueFilter.MatchMode value) {
        this.value = value;
    }
}
