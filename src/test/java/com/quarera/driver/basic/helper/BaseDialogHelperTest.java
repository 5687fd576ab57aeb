/*
 * Checks two dialog helpers on a real activity that Robolectric has set up. The two-part dialog's
 * notes text, an email address, a web address and a phone number, must come back with a URL span
 * for each: a mailto link, an http link and a tel link. A dialog built cancelable must be
 * cancelable, and one built with the flag false must not be, yet its positive button still closes
 * it.
 */
package com.quarera.driver.basic.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app2.ItemIds;

/** The app's dialogs: the two-part dialog's notes link what they name, and the cancelable flag decides cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseDialogHelperTest {

    /**
     * Built and taken through setup, so the dialogs have a live activity to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void twoPartDialogNotesLinkEmailWebAndPhone() {
        // Only the notes text and the final flag are given; the other arguments are null.
        MaterialDialog dialog = BaseDialogHelper.buildTwoPartDialog(activity, null,
                "Write to help@fleet.example, see www.example.com or call 212-555-0142. Tap CHAT in the menu to reach"
                        + " our support team.", null, null, null, null, true);

        // The notes view is looked up in the dialog's custom view by its id.
        TextView notes = dialog.getCustomView().findViewById(ItemIds.notes);
        List<String> links = new ArrayList<>();
        for (URLSpan span : ((Spanned) notes.getText()).getSpans(0, notes.length(), URLSpan.class)) {
            links.add(span.getURL());
        }
        assertTrue(links.toString(), links.contains("mailto:help@fleet.example"));
        assertTrue(links.toString(), links.contains("http://www.example.com"));
        // Only the tel: prefix is checked, so the phone number's form in the link is left open.
        assertTrue(links.toString(), links.stream().anyMatch(l -> l.startsWith("tel:")));
    }

    @Test
    public void cancelableFlagDecidesCancellingAndOkAlwaysCloses() {
        MaterialDialog cancelable = BaseDialogHelper.showCancelableDialog(activity, "Try again later", "OK", null, true);
        assertTrue(shadowOf(cancelable).isCancelable());

        MaterialDialog blocking = BaseDialogHelper.showCancelableDialog(activity, "Too many attempts", "Contact support", null, false);
        assertFalse(shadowOf(blocking).isCancelable());
        // Clicking the positive button on the dialog that can't be cancelled must still dismiss
        // it.
        blocking.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(false, blocking.isShowing());
    }
}
