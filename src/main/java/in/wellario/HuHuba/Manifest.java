/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package in.wellario.HuHuba;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "in.wellario.HuHuba.permission.C2D_MESSAGE";
    }
}
