/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package bravevo.gk.game.play.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "bravevo.gk.game.play.com.permission.C2D_MESSAGE";
    }
}
