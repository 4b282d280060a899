/*
 * Supplies the installation id as a string whenever asked; implementations choose where it comes
 * from.
 */
package installation;

public interface InstallationIdManager {
    String getInstallationId();
}
