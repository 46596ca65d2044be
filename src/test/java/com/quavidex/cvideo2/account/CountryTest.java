/*
 * Drives both country pickers that the login screen opens under Robolectric, and checks that the
 * picked dial code and country code come back to it. Each test opens LoginActivity and clicks the
 * view that launches a picker. It then builds the picker from the captured start intent, filters
 * and clicks a row, and hands the picker's result back to the login screen through receiveResult.
 * Which picker opens depends on isDomestic, which the second test clears before the activity is
 * created.
 */
package com.quavidex.cvideo2.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.account.activity.PickActivity;
import com.quavidex.cvideo2.account.activity.SelectCountryActivity;
import com.quavidex.cvideo2.databinding.ActivityLoginBinding;
import com.quavidex.cvideo2.databinding.ActivitySelectCountryBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The login screen's country pickers return the picked dial code, and the login screen keeps it. */
@RunWith(RobolectricTestRunner.class)
public class CountryTest extends ApiStandInTest {
    // The API is not called here, but RetrofitManager must be built against the stand-in's port.

    @Test
    public void selectCountryFiltersAndReturnsPickedCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding views = (ActivityLoginBinding) login.binding;
        assertEquals("+86", views.forgotText.getText().toString());
        views.forgotText.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Robolectric does not launch the picker; the recorded start intent is reused below, both
        // to build it and to route its result back.
        assertEquals(SelectCountryActivity.class.getName(), request.intent.getComponent().getClassName());

        SelectCountryActivity select = Robolectric.buildActivity(SelectCountryActivity.class, request.intent).setup().get();
        RecyclerView list = ((ActivitySelectCountryBinding) select.binding).countryList;
        // Unfiltered, the list has one row per country entry, 243 in all.
        assertEquals("every entry of countrycode.json", 243, list.getAdapter().getItemCount());
        ((ActivitySelectCountryBinding) select.binding).searchInput.setText("GERM");
        // The count is already 1 straight after setText, with no looper idle, so this picker
        // filters within the text change.
        assertEquals(1, list.getAdapter().getItemCount());
        // Lets the RecyclerView lay out its row so that a view holder exists at position 0.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());

        // Plays the part of the framework, delivering the picker's OK result to the login screen's
        // onActivityResult.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("+49", views.forgotText.getText().toString());
        assertEquals("DE", views.agreementText.getText().toString());
        // A new login screen also shows +49 and DE, so the pick outlives the activity that
        // received it.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("+49", ((ActivityLoginBinding) again.binding).forgotText.getText().toString());
        assertEquals("DE", ((ActivityLoginBinding) again.binding).agreementText.getText().toString());
    }

    @Test
    public void pickActivityReturnsPickedCountry() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class);
        // Set on the unstarted instance so it is in place when setup runs onCreate; with it false,
        // the arrow opens PickActivity.
        controller.get().isDomestic = false;
        LoginActivity login = controller.setup().get();
        ActivityLoginBinding views = (ActivityLoginBinding) login.binding;
        views.arrowView.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(PickActivity.class.getName(), request.intent.getComponent().getClassName());

        PickActivity pick = Robolectric.buildActivity(PickActivity.class, request.intent).setup().get();
        ((TextView) pick.findViewById(R.id.searchInput)).setText("japan");
        // Unlike the other picker, this list is only filtered after the main looper runs.
        ShadowLooper.idleMainLooper();
        RecyclerView list = pick.findViewById(R.id.countryList);
        assertEquals("the letter J and Japan", 2, list.getAdapter().getItemCount());
        // Position 0 is the letter header, so position 1 is the country row.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("+81", views.forgotText.getText().toString());
        assertEquals("JP", views.agreementText.getText().toString());
    }
}
