/*
 * Holds one xml resource ID, written in decimal unlike the other classes' hex constants.
 */
package io.belvinor.android.sso.share.core;

public final class R$xml {
    public static final int sso_share_file_provider_paths = 2131951624;
}
