package com.quavidex.cvideo2.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.dialog.NewVersionFragment;
import com.quavidex.cvideo2.common.fragment.MineFragment;
import com.quavidex.cvideo2.databinding.ActivityMainBinding;
import com.quavidex.cvideo2.databinding.DialogNewVersionBinding;
import com.quavidex.cvideo2.databinding.FragmentMineBinding;
import com.quavidex.standin.api.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The update JSON the stand-in serves decides whether the app offers a new version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ApiStandInTest {

    @Test
    public void newerVersionIsOfferedAtStartAndOnMineTab() {
        String apk = api.baseUrl() + "cvideo2-2.0.apk";
        // The entry is set before MainActivity is built, because the check runs during its setup.
        api.putUpdate(ApiServer.PROJECT, "2", "2.0", apk);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        NewVersionFragment dialog = StandIn.shown(main, NewVersionFragment.class);
        // The dialog's text names the offered version.
        assertTrue(((DialogNewVersionBinding) dialog.binding).textView3.getText().toString().contains("2.0"));
        ((DialogNewVersionBinding) dialog.binding).textView1.performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());

        ((ActivityMainBinding) main.binding).groupProfile.performClick();
        FragmentMineBinding mine = (FragmentMineBinding) StandIn.shown(main, MineFragment.class).binding;
        // The Mine tab marks that a newer build is on offer.
        assertEquals(View.VISIBLE, mine.tvNewVersion.getVisibility());
        mine.llUpgrade.performClick();
        dialog = StandIn.shown(main, NewVersionFragment.class);
        ((DialogNewVersionBinding) dialog.binding).textView1.performClick();
        // The second dialog offers the same APK as the one shown at start.
        assertEquals(apk, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionOffersNothing() {
        api.putUpdate(ApiServer.PROJECT, "1", "1.0", api.baseUrl() + "cvideo2-1.0.apk");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shown idles the looper first, so null here means the check finished without offering
        // anything.
        assertNull(StandIn.shown(main, NewVersionFragment.class));

        ((ActivityMainBinding) main.binding).groupProfile.performClick();
        FragmentMineBinding mine = (FragmentMineBinding) StandIn.shown(main, MineFragment.class).binding;
        assertEquals(View.GONE, mine.tvNewVersion.getVisibility());
        mine.llUpgrade.performClick();
        assertNull(StandIn.shown(main, NewVersionFragment.class));
    }
}
