/*
 * Lifecycle observer; androidx lifecycle calls dismiss once the observed owner reaches ON_DESTROY.
 */
package io.belvinor.uufriends;

import a.a.a.e.a.StubException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public final class AutoUpdate$ActivityUpdateViewListener implements LifecycleObserver {
   @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
   public final void dismiss() {
      // Each call, including that destroy callback, throws StubException.
      throw new StubException();
   }
}
