/*
 * Holds the int ID of one XML resource, named for file provider paths.
 */
package io.belvinor.android.sso.share.qq;

public final class R$xml {
    public static final int sso_share_file_provider_paths = 2131951624;

    public R$xml() {
    }
}
