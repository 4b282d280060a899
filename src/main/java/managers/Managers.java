/*
 * Static slot for the user manager; it reads as null until assigned.
 */
package managers;

import user.UserManager;

/**
 * The application's user manager, set at start.
 */
public final class Managers {
    public static UserManager userManager;
}
