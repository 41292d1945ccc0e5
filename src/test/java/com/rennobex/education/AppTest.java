/*
 * Checks under Robolectric that the manifest application is App, that App.getContext returns that
 * same instance, and that app resources resolve.
 */
package com.rennobex.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void manifestApplicationIsCreatedAndAppResourcesResolve() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(RuntimeEnvironment.getApplication(), App.getContext());
        // The page background colour is compared as an opaque ARGB int.
        assertEquals(0xFFF5F5F5, App.getContext().getColor(R.color.page_bg));
    }
}
