/*
 * Inflates layout XML into a given ViewGroup through the inflater set up by
 * InflaterFactoryInstaller, from either a compiled resource parser or raw layout text. The string
 * path first replaces known placeholders with localized string resources, then parses the text
 * with a namespace-aware pull parser. Parse errors are logged rather than thrown.
 */
package view.inflate;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.view.ViewGroup;

import com.ralvalor.metronome.R;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import viewfactory.InflaterFactoryInstaller;

public final class XmlViewInflater {
    public final Context context;

    public XmlViewInflater(Context context) {
        this.context = (Context) Objects.requireNonNull(context, "Object can not be null");
    }

    public final void inflate(XmlResourceParser xmlResourceParser, ViewGroup viewGroup) {
        Context context = this.context;

        // A new installer, and so a new inflater, is made on each call.
        InflaterFactoryInstaller inflaterFactoryInstaller = new InflaterFactoryInstaller(context);
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);
            inflaterFactoryInstaller.inflater.inflate(xmlResourceParser, viewGroup);
        } catch (XmlPullParserException e) {
            Log.e("MWM", "inflate failed", e);
        }
    }

    public final void inflateFromString(String layout, ViewGroup viewGroup) {
        Objects.requireNonNull(layout, "Object can not be null");
        HashMap hashMap = new HashMap();
        // Maps placeholder text to a string resource whose localized value replaces it before
        // parsing.
        hashMap.put("@string/dynamic_screen_view_subscription_description_tos_default", R.string.ds_view_subscription_description_tos_default);
        for (Object k : hashMap.keySet()) {
            Integer resource = (Integer)hashMap.get(k);
            // Replaces every occurrence as plain text; the context's locale decides the text that
            // goes in.
            layout = layout.replace((String) k, this.context.getString(resource));
        }
        Context context = this.context;

        InflaterFactoryInstaller inflaterFactoryInstaller = new InflaterFactoryInstaller(context);
        try {
            XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // Namespace awareness lets prefixed attributes such as android: resolve to their
            // namespace.
            xmlPullParserFactory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = xmlPullParserFactory.newPullParser();
            // getBytes() uses the platform default charset while the parser is told UTF-8. These
            // agree on Android, whose default is UTF-8.
            xmlPullParser.setInput(new ByteArrayInputStream(layout.getBytes()), "UTF-8");
            inflaterFactoryInstaller.inflater.inflate(xmlPullParser, viewGroup);
        } catch (XmlPullParserException e) {
            Log.e("MWM", "inflate failed", e);
        }
    }
}
