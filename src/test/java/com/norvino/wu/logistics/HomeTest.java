/*
 * Checks the driver home screen while signed out: its title, that the snatch entry sends the user
 * to login, and that the price entry opens price query without signing in.
 */
package com.norvino.wu.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norvino.wu.logistics.common.LoginActivity;
import com.norvino.wu.logistics.common.PriceQueryActivity;
import com.norvino.wu.logistics.driver.DriverHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void setUp() {
        // No signIn follows, so the app stays signed out.
        Backend.start();
    }

    @Test
    public void entriesOpenTheirScreensOrTheLoginFirst() {
        DriverHomeActivity home = Robolectric.setupActivity(DriverHomeActivity.class);
        assertEquals("集装箱司机", ((TextView) home.findViewById(R.id.title_tv)).getText().toString());
        Backend.click(home, R.id.snatch_entry);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The snatch entry needs a signed-in user, so login opens first.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Backend.click(home, R.id.price_entry);
        // The price entry needs no sign-in.
        assertEquals(PriceQueryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
