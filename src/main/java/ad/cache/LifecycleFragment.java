/*
 * Fragment that forwards its start, resume, stop and destroy callbacks to a WebLifecycleCallback
 * held through a weak reference. It also reports resume, pause, hidden changes, view creation and
 * visibility hints to the fragment auto-track helper. Until callbackRef is set, or after its
 * referent has been collected, the forwarding calls are skipped. Pause is tracked but not
 * forwarded, since the callback interface has no pause method.
 */
package ad.cache;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.lang.ref.WeakReference;

public class LifecycleFragment extends Fragment {

    /**
     * Weak, so the fragment does not keep the callback alive; it may be null, and get() returns
     * null once the referent is collected.
     */
    public WeakReference<WebLifecycleCallback> callbackRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the reference and its referent are checked, and the callback runs only after
        // super.onDestroy() has returned.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().destroy();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().resume();
        }
        // Tracking runs after the callback's resume(), within the same call.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().stop();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
