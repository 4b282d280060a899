/*
 * Declares the contract for a store holding a synchronized page-container configuration, plus the
 * result and exception types a load produces. loadConfiguration reports its outcome as a
 * LoadResult: a Success carrying the parsed PageContainerModel, or a Failure carrying a
 * DynamicConfigurationLoadException. The exception subclasses add no behaviour of their own and
 * differ only in their type.
 */
package com.ralvalor.android.sdk.dynamic_screen.internal.dynamic_configuration_synchronization_storage_file;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.PageContainerModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public interface DynamicConfigurationSynchronizationStorageFile
{
  public File getConfigurationFolder();
  public LoadResult loadConfiguration();
  public PageContainerModel getDynamicConfiguration();
  public void clear();
  public boolean hasStoredConfiguration();

  /**
   * Callers tell the outcome apart with instanceof on the two nested subclasses, Success and
   * Failure.
   */
  public static abstract class LoadResult
  {
    public static final class Success extends LoadResult
    {
      public final PageContainerModel dynamicConfiguration;

      public Success(PageContainerModel dynamicConfiguration)
      {
        super();
        // Null is rejected here with an exception, so hashCode below can dereference the field
        // without a check.
        Intrinsics.checkNotNullParameter(dynamicConfiguration, "dynamicConfiguration");
        this.dynamicConfiguration = dynamicConfiguration;
      }

      @NonNull
      @Override
      public String toString()
      {
        return new StringBuilder("Success(dynamicConfiguration=").append(dynamicConfiguration).append(')').toString();
      }

      @Override
      public boolean equals(@Nullable Object o)
      {
        if (this == o) {
          return true;
        }
        if (!(o instanceof LoadResult.Success)) {
          return false;
        }
        LoadResult.Success success = (LoadResult.Success) o;
        // Intrinsics.areEqual is a null-safe equals, so two results are equal exactly when their
        // PageContainerModel values are equal by that model's equals.
        if (!Intrinsics.areEqual(dynamicConfiguration, success.dynamicConfiguration)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode()
      {
        return dynamicConfiguration.hashCode();
      }
    }

    public static final class Failure extends LoadResult
    {
      public final DynamicConfigurationLoadException exception;

      public Failure(DynamicConfigurationLoadException exception)
      {
        this.exception = exception;
      }

      @NonNull
      @Override
      public String toString()
      {
        return new StringBuilder("Failure(exception=").append(exception).append(')').toString();
      }

      @Override
      public boolean equals(@Nullable Object o)
      {
        if (this == o) {
          return true;
        }
        if (!(o instanceof LoadResult.Failure)) {
          return false;
        }
        LoadResult.Failure failure = (LoadResult.Failure) o;
        if (!Intrinsics.areEqual(exception, failure.exception)) {
          return false;
        }
        return true;
      }

      @Override
      public int hashCode()
      {
        return exception.hashCode();
      }
    }
  }

  @Keep
  public static abstract class DynamicConfigurationLoadException extends Exception {
    public DynamicConfigurationLoadException(String str, Throwable th) {
      super(str, th);
    }

    /**
     * Passes mask 3 to the constructor below, so both the message and the cause end up null.
     */
    public DynamicConfigurationLoadException() {
      this(null, null, 3, null);
    }
    /**
     * Bits of i pick which arguments fall back to null: bit value 1 clears str and bit value 2
     * clears th. For example, i=3 clears both, and i=2 keeps str but drops th. The marker is never
     * read.
     */
    public DynamicConfigurationLoadException(String str, Throwable th, int i, DefaultConstructorMarker marker) {
      this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
  }

  /**
   * With no declared constructor, only the implicit no-argument one exists, and it leaves the
   * message and cause null.
   */
  @Keep
  public static final class DynamicConfigurationFolderDoesNotExistException extends DynamicConfigurationLoadException {

  }

  @Keep
  public static final class DynamicConfigurationParsingException extends DynamicConfigurationLoadException {
    public DynamicConfigurationParsingException(String str, Throwable th) {
      super(str, th);
    }
    public DynamicConfigurationParsingException() {
      this(null, null, 3, null);
    }
    /**
     * Uses the same mask rule as the base class: i=3, as passed by the no-argument constructor,
     * nulls both arguments.
     */
    public DynamicConfigurationParsingException(String str, Throwable th, int i, DefaultConstructorMarker marker) {
      this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }
  }
}
