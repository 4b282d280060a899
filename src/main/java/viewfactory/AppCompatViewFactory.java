/*
 * View factory for layout inflation that returns an AppCompat widget only for plain ImageView and
 * TextView tags whose attributes call for one, and null in every other case. An ImageView becomes
 * AppCompatImageView when it has srcCompat or tint, and a TextView becomes AppCompatTextView when
 * it has autoSizeTextType. The tag must match exactly, so a fully qualified class name is not
 * handled.
 */
package viewfactory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inflation.BaseLayoutInflater;
import inflation.InflationRequest;

public final class AppCompatViewFactory implements BaseLayoutInflater.Factory2 {
    public final InflaterFactoryInstaller owner;

    public AppCompatViewFactory(InflaterFactoryInstaller inflaterFactoryInstaller) {
        owner = inflaterFactoryInstaller;
    }

    @Override
    public final View onCreateView(String str, Context context, AttributeSet attrs, InflationRequest request) {
        // Delegates to the five-argument path with null for the view argument, which that path
        // never reads.
        return createViewForTag((View) null, str, context, attrs, request);
    }

    // Substitutes AppCompat widgets only when the tag uses attributes that need them.
    @Override
    public final View createViewForTag(View view, String str, Context context, AttributeSet attrs, InflationRequest request) {
        View createdView;
        // The result is unused; this only throws NullPointerException if no owner was supplied.
        owner.getClass();
        if ("ImageView".equals(str)) {
            int attributeCount = attrs.getAttributeCount();
            boolean hasCompatAttribute = false;
            // Stops at the first matching attribute, so a tint attribute at index 2 skips the
            // rest.
            for (int index = 0; index < attributeCount; index++) {
                String attributeName = attrs.getAttributeName(index);
                if ("srcCompat".equals(attributeName) || "tint".equals(attributeName)) {
                    hasCompatAttribute = true;
                    break;
                }
            }
            if (!hasCompatAttribute) {
                return null;
            }
            createdView = new AppCompatImageView(context);
        } else {
            if (!"TextView".equals(str)) {
                return null;
            }
            int attributeCount = attrs.getAttributeCount();
            boolean hasAutoSizeAttribute = false;
            // Keeps scanning after a match; the flag only ever turns true, so the outcome is the
            // same as stopping early.
            for (int index = 0; index < attributeCount; index++) {
                if ("autoSizeTextType".equals(attrs.getAttributeName(index))) {
                    hasAutoSizeAttribute = true;
                }
            }
            if (!hasAutoSizeAttribute) {
                return null;
            }
            createdView = new AppCompatTextView(context);
        }
        return createdView;
    }
}
