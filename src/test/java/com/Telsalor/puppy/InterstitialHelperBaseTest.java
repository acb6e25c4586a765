/*
 * Checks when InterstitialHelperBase runs its pending action in each CallbackMode, using a helper
 * whose ad always shows and which logs "show" and "action" to a shared list in order. Each test
 * also calls onClosed or onFailedToShow more than once, to check that the action runs at most
 * once.
 */
package com.Telsalor.puppy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class InterstitialHelperBaseTest {
    private final List<String> events = new ArrayList<>();

    /** An interstitial whose ad always shows, in the given mode. */
    private final class ShowingHelper extends InterstitialHelperBase {
        private final int state;

        /**
         * The field is assigned before showWithCallback, which runs inside the constructor; the
         * reverse order would let getState return 0 if it were called then.
         */
        ShowingHelper(int state) {
            this.state = state;
            showWithCallback(() -> events.add("action"));
        }

        @Override
        protected boolean canShow() {
            return true;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean isDismissed() {
            return false;
        }

        @Override
        protected boolean tryShow() {
            events.add("show");
            return true;
        }

        @Override
        protected void onReset() {
        }

        @Override
        protected boolean showIfReady(Activity activity) {
            return true;
        }
    }

    @Test
    public void beforeAndAfterShowRunTheActionOnceAroundTheAd() {
        // BEFORE_SHOW runs the action and then shows, AFTER_SHOW shows and then runs it, and the
        // later close adds nothing in either mode.
        new ShowingHelper(CallbackMode.BEFORE_SHOW).onClosed();
        assertEquals(asList("action", "show"), events);
        events.clear();
        new ShowingHelper(CallbackMode.AFTER_SHOW).onClosed();
        assertEquals(asList("show", "action"), events);
    }

    @Test
    public void onCloseWaitsForTheCloseWhileOnCloseOrFailAlsoRunsOnAFailure() {
        final ShowingHelper onClose = new ShowingHelper(CallbackMode.ON_CLOSE);
        // Under ON_CLOSE a failure runs nothing; the first close runs the action, and a second
        // close does not repeat it.
        onClose.onFailedToShow();
        assertEquals(asList("show"), events);
        onClose.onClosed();
        onClose.onClosed();
        assertEquals(asList("show", "action"), events);
        events.clear();
        final ShowingHelper onCloseOrFail = new ShowingHelper(CallbackMode.ON_CLOSE_OR_FAIL);
        assertEquals(asList("show"), events);
        // Under ON_CLOSE_OR_FAIL the failure runs the action, and the later close does not run it
        // again.
        onCloseOrFail.onFailedToShow();
        onCloseOrFail.onClosed();
        assertEquals(asList("show", "action"), events);
    }
}
