/*
 * accepts checks a params object's type; applyAttribute writes one named attribute into it.
 */
package app.layout.params;

import android.content.Context;
import android.view.ViewGroup;

public interface LayoutParamsHandler<T extends ViewGroup.LayoutParams> {

    boolean applyAttribute(Context context, T params, String inName, String inValue);

    boolean accepts(ViewGroup.LayoutParams params);
}
