/*
 * Supplies a fixed installation id given at construction, rejecting null up front so
 * getInstallationId never returns null.
 */
package installation;

import java.util.Objects;

public final class StaticInstallationId implements InstallationIdManager {
   public final String installationId;

   public StaticInstallationId(final String installationId) {
      super();
      Objects.requireNonNull(installationId, "Object can not be null");
      this.installationId = installationId;
   }

   @Override
   public final String getInstallationId() {
      return this.installationId;
   }
}
