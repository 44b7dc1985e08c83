/*
 * Two XML resource names, each fixed to an int identifier; no methods.
 */
package io.belvinor.android.update;

public final class R$xml {
    public static final int net_security_config = 2131951621;
    public static final int update_file_paths = 2131951625;
}
