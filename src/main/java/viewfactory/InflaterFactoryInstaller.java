/*
 * Builds an AppLayoutInflater for a context and installs an AppCompatViewFactory on it once,
 * either alone or merged with a factory already present, then exposes that inflater.
 */
package viewfactory;

import android.content.Context;

import inflation.AppLayoutInflater;
import inflation.BaseLayoutInflater;

public final class InflaterFactoryInstaller {
    public final AppLayoutInflater inflater;

    public InflaterFactoryInstaller(Context context) {
        AppLayoutInflater layoutInflater = new AppLayoutInflater(context);
        // The factory receives this installer before the inflater field is assigned below.
        AppCompatViewFactory appCompatViewFactory = new AppCompatViewFactory(this);
        // Installation is one-shot: if the flag is already set this throws, and setting it next
        // blocks any later install.
        if (layoutInflater.factorySet) {
            throw new IllegalStateException("A factory has already been set on this LayoutInflater");
        }
        layoutInflater.factorySet = true;
        BaseLayoutInflater.Factory existingFactory = layoutInflater.factory;
        if (existingFactory == null) {
            layoutInflater.factory2 = appCompatViewFactory;
            layoutInflater.factory = appCompatViewFactory;
        } else {
            // Chain the new factory in front of the one already installed.
            layoutInflater.factory = layoutInflater.factory2 = new BaseLayoutInflater.FactoryMerger(appCompatViewFactory, appCompatViewFactory, existingFactory, layoutInflater.factory2);
        }
        inflater = layoutInflater;
    }
}
