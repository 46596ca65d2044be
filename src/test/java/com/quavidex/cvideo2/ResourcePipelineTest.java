/*
 * Under Robolectric, checks that the started Application is the same object its static getInstance
 * returns, and that app_name's generated id equals a fixed value and gives the same text either
 * way.
 */
package com.quavidex.cvideo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts, and the app's linked resources resolve at their pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void applicationStartsAndPinnedStringResolves() {
        Cvideo2Application app = (Cvideo2Application) RuntimeEnvironment.getApplication();
        assertSame(app, Cvideo2Application.getInstance());
        assertEquals(0x7f11007a, R.string.app_name);
        assertEquals(app.getString(R.string.app_name), app.getString(0x7f11007a));
    }
}
