/*
 * Lets a caller display an ad without knowing its concrete type.
 */
package com.ab.ads.abadinterface;

/**
 * An ad that shows its own view.
 */
public interface ShowViewInterface {
    void showView();
}
