/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant for lookup from code.
 */
package kr.selnoria.doodlr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="kr.selnoria.doodlr.permission.C2D_MESSAGE";
  }
}
