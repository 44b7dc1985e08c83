/*
 * Holds one int constant, rn_dev_preferences, inlined into referencing classes at compile time.
 */
package com.BV.LinearGradient;

public final class R$xml {
    public static final int rn_dev_preferences = 2131951623;
}
