/*
 * Checks that both bar heights come back in pixels at xhdpi, where one dp is two pixels. The
 * navigation bar height is 0 unless the system property qemu.hw.mainkeys is "0"; in that case it
 * is the bar's dimen.
 */
package com.valrarel.czyapp.barHeight;

import static org.junit.Assert.assertEquals;

import com.valrarel.czyapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class NavigationBarHeightModuleTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own Host and module.
     */
    private final NavigationBarHeightModule module = new Host().module("NavigationBarHeight");

    @Test
    public void navigationBarHeightIsZeroWhereTheDeviceShowsNoBar() {
        Host.Outcome outcome = new Host.Outcome();
        module.getNavigationBarHeight(outcome);
        assertEquals(0, outcome.value);
    }

    @Test
    public void navigationBarHeightIsTheDimenInPxWhenMainkeysIsZero() {
        ShadowSystemProperties.override("qemu.hw.mainkeys", "0");
        Host.Outcome outcome = new Host.Outcome();
        module.getNavigationBarHeight(outcome);
        assertEquals(96, outcome.value); // 48dp at xhdpi
    }

    @Test
    public void statusBarHeightIsTheDimenInPx() {
        Host.Outcome outcome = new Host.Outcome();
        module.getStatusBarHeight(outcome);
        assertEquals(48, outcome.value); // 24dp at xhdpi
    }
}
