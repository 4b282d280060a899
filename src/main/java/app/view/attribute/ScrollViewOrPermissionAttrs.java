/*
 * Applies attribute strings to a ScrollView when kind is 0, and to the permission action view
 * otherwise; acceptsView and applyAttribute branch on the same kind. The ScrollView branch knows
 * only fillViewport. The action view branch knows its permission names, its condition and its
 * target. Every other name returns false and changes nothing.
 */
package app.view.attribute;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikPermissionActionView;

import attributevalue.AttributeValueParser;

/*
 Handles ScrollView attributes when kind is 0, otherwise SolleVikPermissionActionView attributes.
*/
public final class ScrollViewOrPermissionAttrs implements AttributeHandler<View> {
    /**
     * Final and set once; any nonzero kind selects the permission action view.
     */
    public final int kind; // 0 - ScrollView

    public ScrollViewOrPermissionAttrs(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean applyAttribute(View view, String name, String value) {
        boolean result = true;
        switch (kind) {
            case 0:
                ScrollView scrollView = (ScrollView) view;
                switch (name) {
                    case "android:fillViewport":
                        // When the parsed value is true, fillViewport stretches the child to the
                        // ScrollView's height.
                        boolean v = AttributeValueParser.resolveBoolean(scrollView.getContext(), value);
                        scrollView.setFillViewport(v);
                        break;
                    default:
                        return false;
                }
                break;
            default:
                SolleVikPermissionActionView dsActionView = (SolleVikPermissionActionView) view;
                Context ctx = view.getContext();

                switch (name) {
                    case "app:ds_permissionNames":
                        // Both permission values are passed on as strings resolved through the
                        // context; no splitting happens here.
                        dsActionView.setPermissionNames(AttributeValueParser.resolveString(ctx, value));
                        break;
                    case "app:ds_permissionExecuteNextActionsCondition":
                        dsActionView.setPermissionExecuteNextActionsConditionString(AttributeValueParser.resolveString(ctx, value));
                        break;
                    case "app:ds_target":
                        // The value is parsed into the id of the view the action targets.
                        dsActionView.setTargetResId(AttributeValueParser.parseViewId(value));
                        break;
                    default:
                        return false;
                }
        }
        return result;
    }

    @Override
    public boolean acceptsView(View view) {
        switch (kind) {
            case 0:
                return view instanceof ScrollView;
            default:
                return view instanceof SolleVikPermissionActionView;
        }
    }

}
