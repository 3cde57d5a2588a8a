/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package cleaners.whats.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cleaners.whats.app.permission.C2D_MESSAGE";
    }
}
