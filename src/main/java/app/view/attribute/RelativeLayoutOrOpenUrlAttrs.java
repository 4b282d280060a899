/*
 * Applies attribute strings to a RelativeLayout when kind is 0, or to the open-url action view for
 * any other kind. acceptsView tests the same kind, so the casts in applyAttribute hold. Recognised
 * names go through AttributeValueParser to one setter each, and other names return false.
 */
package app.view.attribute;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikOpenUrlActionView;

import attributevalue.AttributeValueParser;

/*
 Handles RelativeLayout attributes when kind is 0, otherwise SolleVikOpenUrlActionView attributes.
*/
public final class RelativeLayoutOrOpenUrlAttrs implements AttributeHandler<View> {
    /**
     * Only 0 selects RelativeLayout; all other values select the action view.
     */
    public final int kind; // 0 - RelativeLayout

    public RelativeLayoutOrOpenUrlAttrs(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean applyAttribute(View view, String name, String value) {
        boolean result = true;

        switch (kind) {
            case 0:
                RelativeLayout relativeLayout = (RelativeLayout) view;

                switch (name) {
                    case "android:gravity":
                        relativeLayout.setGravity(AttributeValueParser.parseGravity(value));
                        break;
                    default:
                        return false;
                }
                break;
            default:
                SolleVikOpenUrlActionView dsActionView = (SolleVikOpenUrlActionView) view;
                Context ctx = view.getContext();

                switch (name) {
                    case "app:ds_openUrlActionUrl":
                        // The value is resolved with the view's context before it is stored as the
                        // url to open.
                        dsActionView.setUrl(AttributeValueParser.resolveString(ctx, value));
                        break;
                    case "app:ds_target":
                        // The value is parsed into the id of the view this action targets.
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
                return view instanceof RelativeLayout;
            default:
                return view instanceof SolleVikOpenUrlActionView;
        }
    }

}
