/*
 * Holds one named int constant, which javac inlines into any class reading it.
 */
package app.resources2;

public abstract class MiscIds {
  public static final int miscIdA = 2132279308;
}
