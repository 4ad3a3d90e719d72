/*
 * Holds one int constant, _all, fixed at zero; no other ids are declared.
 */
package kr.selnoria.doodlr;

public class BR {
  public static final int _all = 0;
}
