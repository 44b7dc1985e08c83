/*
 * Stand-in for the Tencent QQ open SDK (no registry here serves it): only the members this app calls.
 * The callback that login and share answer through.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
