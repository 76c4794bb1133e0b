/*
 * Tests the invite-code flow from the main screen's menu. The invite dialog sends a code and a
 * phone number, the backend prints the SMS it would send, and the test reads the code from
 * standard output and enters it in the verification dialog. A correct code adds 50 points and
 * marks the phone verified, and entering the same code again adds nothing.
 */
package asia.geeeksplay.util;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import asia.geeeksplay.AppTest;
import asia.geeeksplay.R;
import asia.geeeksplay.core.AppSettings;
import asia.geeeksplay.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteCodeDialogTest extends AppTest {

    @Test
    public void inviteCodeIsSentAndTheSmsCodeVerifiesOnceAddingTheBonus() {
        MainActivity main = openMain(USER_A);
        // The balance before inviting is the baseline for the 50-point bonus checks.
        int points = AppSettings.getUser().getCurrentPoint();
        shadowOf(main).clickMenuItem(R.id.action_invite_code);
        Dialog invite = ShadowDialog.getLatestDialog();
        ((EditText) invite.findViewById(R.id.invite)).setText("MALE02");
        ((EditText) invite.findViewById(R.id.phone)).setText("0812345678");
        // The SMS gateway's part: the backend prints the message it sends.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // The backend prints the SMS to System.out, so output is captured in a buffer with
        // autoflush. The finally block restores the real stream even if the click throws, so later
        // tests still print normally.
        System.setOut(new PrintStream(sms, true));
        try {
            invite.findViewById(R.id.btn_ok).performClick();
            settle();
        } finally {
            System.setOut(out);
        }
        // The code is the run of digits after "code is" in the captured text.
        Matcher code = Pattern.compile("code is (\\d+)").matcher(sms.toString());
        assertTrue(code.find());

        Dialog verify = ShadowDialog.getLatestDialog();
        // An empty code only shows a toast and leaves the verification dialog open, so the same
        // dialog is used again below.
        verify.findViewById(R.id.btn_ok).performClick();
        assertEquals("Please enter the code.", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.smscode)).setText(code.group(1));
        verify.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(points + 50, AppSettings.getUser().getCurrentPoint());
        assertTrue(AppSettings.getUser().isSmsVerified());

        // The verification dialog is opened directly a second time to check that a code already
        // used does not pay the bonus again.
        DialogUtil.showDialogInputVerifySMS(main);
        verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.smscode)).setText(code.group(1));
        verify.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals(points + 50, AppSettings.getUser().getCurrentPoint());
        assertEquals("Your phone number is already verified.", ShadowToast.getTextOfLatestToast());
    }
}
