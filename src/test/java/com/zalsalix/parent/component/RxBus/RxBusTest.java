/*
 * Checks that a subscriber on RxBus's default instance gets only Integer posts, and that an
 * exception thrown from onNextDo for one event does not end its subscription.
 */
package com.zalsalix.parent.component.RxBus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void aSubscriberGetsOnlyItsEventTypeAndKeepsListeningAfterAFailure() {
        final List<Integer> got = new ArrayList<>();
        RxBus.getDefault().toObservable(Integer.class).subscribe(new EventSubscriber<Integer>() {
            @Override
            public void onNextDo(Integer progress) {
                got.add(progress);
                if (progress == 1) {
                    throw new IllegalStateException("screen failed on one event");
                }
            }
        });

        RxBus.getDefault().post(1);
        RxBus.getDefault().post("another event type");
        RxBus.getDefault().post(2);

        // The value 1 is recorded before the throw, the String post is skipped, and 2 still
        // arrives, so the list must be [1, 2].
        assertEquals(2, got.size());
        assertEquals(Integer.valueOf(2), got.get(1));
    }
}
