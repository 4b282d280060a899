/*
 * Connects a saved-state owner to a SavedStateRegistry that the controller creates and holds.
 * performRestore must run once, while the owner's lifecycle is still INITIALIZED, and pulls the
 * registry's bundle out of the saved state under a fixed key. performSave later writes that
 * restored bundle back under the same key, together with a bundle from each registered provider.
 * The owner is read only for its lifecycle and for building the Recreator.
 */
package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import collections.IterableMap;

import java.util.Map;
import java.util.Objects;

public final class SavedStateRegistryController
{
  public final SavedStateRegistry b;
  public final SavedStateRegistryOwner a;
  
  public SavedStateRegistryController(SavedStateRegistryOwner owner)
  {
    this.a = owner;
    this.b = new SavedStateRegistry();
  }
  
  public final void performRestore(Bundle savedState)
  {
    Lifecycle lifecycle = this.a.getLifecycle();
    // The cast assumes the owner's lifecycle is a LifecycleRegistry. Restoring is allowed only
    // while its b field still equals INITIALIZED, so a call after the owner has moved on throws.
    if (((LifecycleRegistry)lifecycle).b == Lifecycle.State.INITIALIZED)
    {
      lifecycle.a(new Recreator(this.a));
      SavedStateRegistry registry = this.b;
      // A second restore on the same registry throws, because c is set true at the end of the
      // first one.
      if (!registry.c) {
        if (savedState != null) {
          // With no saved state, the registry's b field is left as it was. With saved state, b
          // takes the nested bundle, which is null when the key is absent.
          registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
      } else {
        throw new IllegalStateException("SavedStateRegistry was already restored.");
      }
    }
    else
    {
      throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }
  }
  
  public final void performSave(Bundle outState)
  {
    SavedStateRegistry registry = this.b;
    Objects.requireNonNull(registry);
    Bundle components = new Bundle();
    // Restored entries are copied first, so a provider registered under the same key overwrites
    // them below. For example, a restored "x" and a provider for "x" leave only the provider's
    // bundle.
    Object current = registry.b;
    if (current != null) {
      components.putAll((Bundle)current);
    }
    current = registry.a.newIterator();
    while (((IterableMap.EntryIterator)current).hasNext())
    {
      Map.Entry entry = (Map.Entry)((IterableMap.EntryIterator)current).next();
      components.putBundle((String)entry.getKey(), ((SavedStateRegistry.SavedStateProvider)entry.getValue()).a());
    }
    outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
  }
}
