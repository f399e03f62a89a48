package app.ids;

/** Resource ids of strings. */
public abstract class StringIds {
    /**
     * Compile-time constants inlined into callers, which need recompiling after edits.
     */
    public static final int stringIdA = 2131886087;
    public static final int stringIdB = 2131886095;
    public static final int stringIdC = 2131886105;
    public static final int stringIdD = 2131886111;
}
