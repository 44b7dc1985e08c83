/*
 * A plain settings holder whose public fields the caller sets directly. By default an ad plays by
 * itself on Wi-Fi only, starts muted, shows a cover image and a progress bar, gives the user no
 * control, and does not loop.
 */
package sdk.ad.loader.base.params;

/**
 * How an ad's video view plays: when it starts by itself, muted or not, cover image, progress bar, user control,
 * looping.
 */
public class AdViewParams {

    public enum AutoPlayPolicy {
        Wifi,
        Always,
        Never
    }

    public AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.Wifi;
    public boolean autoPlayMuted = true;
    public boolean needCoverImage = true;
    public boolean needProgressBar = true;
    public boolean enableUserControl = false;
    public boolean loopPlay = false;
}
