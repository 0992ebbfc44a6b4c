/*
 * Routes a Java class's object methods and main entry point to functions held in vars of the
 * Clojure namespace com.dorsavik.rdt.runner. Each method checks whether its var is bound and, if
 * so, calls that function; otherwise it falls back to Object's behavior, or for main throws. The
 * static initializer loads the namespace's code, which can bind those vars, before any method
 * runs.
 */
package com.dorsavik.rdt;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class runner {

    /**
     * Interning creates the var even if nothing binds it, so lookups never fail and the isBound
     * checks decide the fallback.
     */
    private static final Var mainVar =
        Var.internPrivate("com.dorsavik.rdt.runner", "-main");

    private static final Var equalsVar =
        Var.internPrivate("com.dorsavik.rdt.runner", "-equals");

    private static final Var toStringVar =
        Var.internPrivate("com.dorsavik.rdt.runner", "-toString");

    private static final Var hashCodeVar =
        Var.internPrivate("com.dorsavik.rdt.runner", "-hashCode");

    private static final Var cloneVar =
        Var.internPrivate("com.dorsavik.rdt.runner", "-clone");

    static {
        try {
            // A load failure propagates unwrapped from here, so class initialization fails.
            Util.loadWithClass("/com/dorsavik/rdt/runner", runner.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public boolean equals(Object other) {
        IFn f = equalsVar.isBound() ? (IFn) equalsVar.get() : null;
        if (f != null) {
            // A non-Boolean result throws ClassCastException, and a null result throws
            // NullPointerException on unboxing.
            return (Boolean) f.invoke(this, other);
        } else {
            return super.equals(other);
        }
    }

    public String toString() {
        IFn f = toStringVar.isBound() ? (IFn) toStringVar.get() : null;
        if (f != null) {
            return (String) f.invoke(this);
        } else {
            return super.toString();
        }
    }

    public int hashCode() {
        IFn f = hashCodeVar.isBound() ? (IFn) hashCodeVar.get() : null;
        if (f != null) {
            // Any Number is accepted and truncated to int; for example, a long 4294967297 becomes
            // 1.
            return ((Number) f.invoke(this)).intValue();
        } else {
            return super.hashCode();
        }
    }

    public Object clone() {
        try {
            IFn f = cloneVar.isBound() ? (IFn) cloneVar.get() : null;
            if (f != null) {
                return f.invoke(this);
            } else {
                // The class does not implement Cloneable, so this throws
                // CloneNotSupportedException, which the catch passes on unchecked.
                return super.clone();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t;
    }

    public static void main(String[] args) {
        final IFn f = mainVar.isBound() ? (IFn) mainVar.get() : null;
        if (f != null) {
            // Each argument is passed separately; with no arguments RT.seq returns null and the
            // function gets zero arguments.
            f.applyTo(RT.seq(args));
        } else {
            throw new UnsupportedOperationException("com.dorsavik.rdt.runner/-main not defined");
        }
    }

}
