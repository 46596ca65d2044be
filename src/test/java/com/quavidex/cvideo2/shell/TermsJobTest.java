/*
 * Checks the terms screen and the Mine tab rows that open PrivacyAgreementActivity. Shell starts
 * an API once for the class and stops it afterwards, and closes MainActivity after each test.
 * Allow must store KEY_AGREE, finish and start LoginActivity; Cancel must finish without storing
 * it or starting login. Each link in the terms text and each Mine row is checked through
 * assertPage, which reads the started intent's title and URL, then builds that page and closes it.
 */
package com.quavidex.cvideo2.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.quavidex.cvideo2.R;
import com.quavidex.cvideo2.account.activity.LoginActivity;
import com.quavidex.cvideo2.common.activity.MainActivity;
import com.quavidex.cvideo2.common.activity.PermissionActivity;
import com.quavidex.cvideo2.common.activity.PrivacyAgreementActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The terms screen's Allow and Cancel, its two links, and the Mine tab's privacy and about rows. */
@RunWith(RobolectricTestRunner.class)
public class TermsJobTest {

    /**
     * Runs once, before any test in the class.
     */
    @BeforeClass
    public static void api() {
        Shell.startApi();
    }

    @AfterClass
    public static void stopApi() {
        Shell.stopApi();
    }

    /**
     * Runs after every test, so each one starts without a MainActivity.
     */
    @After
    public void closeMain() {
        Shell.closeMain();
    }

    @Test
    public void allowStoresAgreementAndOpensLogin() {
        PermissionActivity terms = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        terms.findViewById(R.id.grant_button).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        assertTrue(terms.isFinishing());
        // A non-null intent means a LoginActivity start was recorded.
        assertTrue(Shell.nextStarted(LoginActivity.class) != null);
    }

    @Test
    public void cancelClosesWithoutAgreement() {
        PermissionActivity terms = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        terms.findViewById(R.id.cancel_button).performClick();
        assertTrue(terms.isFinishing());
        // Read with a default of false, so this passes both when nothing was stored and when false
        // was stored.
        assertFalse(MMKV.defaultMMKV().decodeBool("KEY_AGREE", false));
        assertNull(Shell.nextStarted(LoginActivity.class));
    }

    @Test
    public void linksOpenAgreementAndPolicy() {
        PermissionActivity terms = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        TextView text = terms.findViewById(R.id.message_text);
        Spanned spanned = (Spanned) text.getText();
        // Each row holds the link text to find, the expected page title and the expected URL.
        String[][] links = {
                {terms.getString(R.string.index_user), terms.getString(R.string.user_agreement), terms.getString(R.string.url_user)},
                {terms.getString(R.string.index_privacy), terms.getString(R.string.privacy_policy), terms.getString(R.string.url_privacy)}};
        for (String[] link : links) {
            int start = spanned.toString().indexOf(link[0]);
            // The spans are looked up over exactly the link's text range, and exactly one
            // clickable span must cover it.
            ClickableSpan[] spans = spanned.getSpans(start, start + link[0].length(), ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(text);
            assertPage(link[1], link[2]);
        }
    }

    @Test
    public void mineRowsOpenPrivacyAndAbout() {
        // Sign in first, since launchMain comes next.
        Shell.signIn("13800000002");
        MainActivity main = Shell.launchMain();
        main.findViewById(R.id.group_profile).performClick();
        // Runs the work the tab click posted before the rows are tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.llPrivacy).performClick();
        // The privacy row must open the mine_privacy title with the user_agreement_privacy_text_3
        // string as its URL; the about row uses text_2.
        assertPage(main.getString(R.string.mine_privacy), main.getString(R.string.user_agreement_privacy_text_3));
        main.findViewById(R.id.llAbout).performClick();
        assertPage(main.getString(R.string.user_about), main.getString(R.string.user_agreement_privacy_text_2));
    }

    /** The started page has the title and URL; its screen shows the title, and its back arrow closes it. */
    static void assertPage(String title, String url) {
        // Takes the next recorded start of this activity.
        Intent page = Shell.nextStarted(PrivacyAgreementActivity.class);
        assertEquals(title, page.getStringExtra("EXTRA_TITLE"));
        assertEquals(url, page.getStringExtra("EXTRA_URL"));
        // The recorded intent is reused, so the page gets the same title and URL extras.
        PrivacyAgreementActivity activity = Robolectric.buildActivity(PrivacyAgreementActivity.class, page).setup().get();
        assertTrue(title, Shell.shows(activity.getWindow().getDecorView(), title));
        // The back arrow's id comes from the com.p2p R class.
        activity.findViewById(com.p2p.R.id.home).performClick();
        assertTrue(activity.isFinishing());
    }
}
