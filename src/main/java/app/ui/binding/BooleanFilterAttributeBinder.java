package app.ui.binding;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view.SolleVikBooleanFilterValueView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;
import filter.KeyValueFilter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies layout attributes to a SolleVikBooleanFilterValueView and returns false for
 * attribute names it does not know.
 */
public final class BooleanFilterAttributeBinder implements AttributeHandler {
    @Override
    public boolean acceptsView(final View view) {
        return view instanceof SolleVikBooleanFilterValueView;
    }

    @Override
    public boolean applyAttribute(final View view, final String name, final String value) {
        // Unchecked cast: callers must have passed the view through acceptsView, or this throws
        // ClassCastException.
        final SolleVikBooleanFilterValueView me = (SolleVikBooleanFilterValueView) view;

        boolean handled = true;
        final Context context = me.getContext();
        switch (name) {
            default: {
                handled = false;
                break;
            }
            case "app:ds_value": {
                // The value may be a numeric code or a symbolic name. The numeric parse runs
                // first, and a NumberFormatException switches to the name lookup.
                final String attrValue = AttributeValueParser.resolveString(context, value);
                try {
                    final int intValue = Integer.parseInt(attrValue);
                    KeyValueFilter.MatchMode matchMode = null;
                    // Codes: 1 is TRUE, 2 is FALSE, 3 is ANY. Any other number, including 0,
                    // throws instead of returning false.
                    switch (intValue) {
                        default:
                            // Thrown inside the try, but not caught, since only
                            // NumberFormatException is caught.
                            throw new IllegalStateException("Unknown attrValue: " + intValue);

                        // This value represents a boolean expression key = ANY
                        case 3:
                            matchMode = KeyValueFilter.MatchMode.ANY;
                            break;

                        // This value represents a boolean expression key = FALSE
                        case 2:
                            matchMode = KeyValueFilter.MatchMode.FALSE;
                            break;

                        // This value represents a boolean expression key = TRUE
                        case 1:
                            matchMode = KeyValueFilter.MatchMode.TRUE;
                            break;
                    }

                    me.setValue(matchMode);
                } catch (NumberFormatException e) {                    KeyValueFilter.MatchMode matchMode = null;
                    // A null attrValue also reaches this switch through the NumberFormatException
                    // from parseInt, and switching on null throws NullPointerException.
                    switch (attrValue) {
                        default:
                            throw new IllegalStateException(Intrinsics.stringPlus("Unknown attrValue: ", attrValue));

                        // This value represents a boolean expression key = ANY
                        case "val_any":
                            matchMode = KeyValueFilter.MatchMode.ANY;
                            break;

                        // This value represents a boolean expression key = FALSE
                        case "val_false":
                            matchMode = KeyValueFilter.MatchMode.FALSE;
                            break;

                        // This value represents a boolean expression key = TRUE
                        case "val_true":
                            matchMode = KeyValueFilter.MatchMode.TRUE;
                            break;
                    }
                    me.setValue(matchMode);
                }
                break;
            }
            case "app:ds_key": {
                me.setKey(AttributeValueParser.resolveString(context, value));
                break;
            }
        }
        // False means the name was not consumed, and the view is left unchanged.
        return handled;
    }
}
