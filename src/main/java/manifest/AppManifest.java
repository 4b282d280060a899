/*
 * Bundles the installation id, version names, per-placement requirement sets, capabilities, and
 * locale and screen-size qualifiers into one value. It has field-wise equals, a matching hashCode
 * and a toString that lists every field.
 */
package manifest;

import hashing.HashCodes;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class AppManifest {
   public final String installationId;
   public final String appVersionName;
   public final String dsSdkVersion;
   public final Map<String, Set<String>> placementKeyToRequirements;
   public final Set<String> capabilities;
   public final String qualifierLocale;
   public final String qualifierScreenSizeCategory;

   /**
    * Folds the fields into a running total in the order equals compares them, multiplying by 31
    * between steps. installationId and qualifierScreenSizeCategory are dereferenced directly, so
    * hashing needs both non-null; the other strings go through HashCodes.combine.
    */
   @Override
   public final int hashCode() {
      int result = HashCodes.combine(this.appVersionName, this.installationId.hashCode() * 31, 31);
      result = HashCodes.combine(this.dsSdkVersion, result, 31);
      result = (this.placementKeyToRequirements.hashCode() + result) * 31;
      result = (this.capabilities.hashCode() + result) * 31;
      result = HashCodes.combine(this.qualifierLocale, result, 31);
      return this.qualifierScreenSizeCategory.hashCode() + result;
   }

   @Override
   public final String toString() {
      return new StringBuilder("AppManifest(installationId=").append(this.installationId).append(", appVersionName=").append(this.appVersionName).append(", dsSdkVersion=").append(this.dsSdkVersion).append(", placementKeyToRequirements=").append(this.placementKeyToRequirements).append(", capabilities=").append(this.capabilities).append(", qualifierLocale=").append(this.qualifierLocale).append(", qualifierScreenSizeCategory=").append(this.qualifierScreenSizeCategory).append(')').toString();
   }

   /**
    * Only the map and set are checked for null; strings are stored as given. The map and set are
    * kept by reference, so later changes to them show through equals and hashCode.
    */
   public AppManifest(final String installationId, final String appVersionName, final String dsSdkVersion, final Map<String, ? extends Set<String>> placementKeyToRequirements, final Set<String> capabilities, final String qualifierLocale, final String qualifierScreenSizeCategory) {
      super();
      Intrinsics.checkNotNull(placementKeyToRequirements, "placementKeyToRequirements");
      Intrinsics.checkNotNull(capabilities, "capabilities");
      this.installationId = installationId;
      this.appVersionName = appVersionName;
      this.dsSdkVersion = dsSdkVersion;
      this.placementKeyToRequirements = (Map<String, Set<String>>) (Map) placementKeyToRequirements;
      this.capabilities = capabilities;
      this.qualifierLocale = qualifierLocale;
      this.qualifierScreenSizeCategory = qualifierScreenSizeCategory;
   }

   /**
    * An identical reference returns true at once. Otherwise every field must match through
    * Intrinsics.areEqual, which treats two nulls as equal and compares the map and set by their
    * own equals.
    */
   @Override
   public final boolean equals(final Object o) {
      if (this != o) {
         if (!(o instanceof AppManifest)) {
            return false;
         }

         AppManifest other = (AppManifest)o;
         if (!Intrinsics.areEqual(this.installationId, other.installationId)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.appVersionName, other.appVersionName)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.dsSdkVersion, other.dsSdkVersion)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.placementKeyToRequirements, other.placementKeyToRequirements)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.capabilities, other.capabilities)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.qualifierLocale, other.qualifierLocale)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.qualifierScreenSizeCategory, other.qualifierScreenSizeCategory)) {
            return false;
         }
      }

      return true;
   }
}
