/*
 * Applies the target and custom screen id attributes to custom view action views, using Kotlin's
 * Intrinsics for parameter null checks and name comparison.
 */
package sollevik.viewattr;

import android.content.Context;
import android.view.View;

import com.ralvalor.android.sdk.dynamic_screen.view_action.SolleVikCustomViewActionView;

import app.view.attribute.AttributeHandler;
import attributevalue.AttributeValueParser;
import kotlin.jvm.internal.Intrinsics;

public final class CustomViewAttrAdapter implements AttributeHandler {

    @Override public final boolean acceptsView(View view) {
        // A null view throws here at once instead of returning false.
        Intrinsics.checkNotNullParameter(view, "view");
        return view instanceof SolleVikCustomViewActionView;
    }

    @Override public final boolean applyAttribute(View view, String name, String value) {
        // Casting null succeeds in Java, so a null view passes the cast and is rejected by the
        // null check on the next line. A non-null view of another type throws ClassCastException
        // here first.
        SolleVikCustomViewActionView solleVikCustomViewActionView = (SolleVikCustomViewActionView) view;
        Intrinsics.checkNotNullParameter(solleVikCustomViewActionView, "view");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");

        Context ctx = solleVikCustomViewActionView.getContext();
        if (Intrinsics.areEqual(name, "app:ds_target")) {
            solleVikCustomViewActionView.setTargetResId(AttributeValueParser.parseResourceId(value));
        } else if (Intrinsics.areEqual(name, "app:ds_customScreenId")) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            solleVikCustomViewActionView.setCustomViewId(AttributeValueParser.parseString(ctx, value));
        } else {
            return false;
        }
        return true;
    }
}
