/*
 * Drives the app under Robolectric the way a phone user would, starting from the launcher intent
 * and tapping buttons. The helpers start, next and click follow each intent an activity starts
 * into the activity the manifest resolves it to. A class-wide HTTP server built from
 * stubs/members.txt answers logins, and its URL reaches the app through the members.server system
 * property, which one test swaps for a port that never answers. Before each test, phone() mounts
 * the SD card and registers a PDF reader, and two tests undo one of these to check the viewer's
 * alerts.
 */
package com.MELROVAN.FnF;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.MembersServer;

/** The app's jobs, started as a phone user does: the launcher activity, then its buttons. */
@RunWith(RobolectricTestRunner.class)
public class FnFTest {
    /**
     * The PDF reader that phone() registers for ACTION_VIEW of application/pdf;
     * viewerAlertsWithoutPdfReader removes it again.
     */
    private static final ComponentName READER = new ComponentName("pdf.reader", "pdf.reader.View");
    private static HttpServer members;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startMembersServer() throws Exception {
        // Port 0 lets the system pick a free port, and the members file path is resolved against
        // the working directory.
        members = MembersServer.start(0, Paths.get("stubs/members.txt"));
        // The CLE test expects the app's URLs to begin with this property, so it must be set
        // before any activity starts.
        System.setProperty("members.server", "http://localhost:" + members.getAddress().getPort());
    }

    @AfterClass
    public static void stopMembersServer() {
        // Stops at once with no grace delay, then drops the property so it does not point at a
        // closed port.
        members.stop(0);
        System.clearProperty("members.server");
    }

    /** The phone's part: an SD card, and a PDF reader. */
    @Before
    public void phone() throws Exception {
        // The viewer needs a mounted card to copy PDFs onto; viewerAlertsWithoutSdCard overrides
        // this to removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The activity is registered first so that the intent filter below has a known activity to
        // attach to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(READER);
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(READER, pdf);
    }

    @Test
    public void mainScreenShowsSavedLoginAndButtons() {
        // These are the two keys the main screen fills its name and password fields from.
        prefs().edit().putString("saveUSER", "Jane Doe").putString("savePW", "fnf2016").commit();
        Activity main = launch();
        assertEquals("Jane Doe", text(main, R.id.txtName));
        assertEquals("fnf2016", text(main, R.id.txtPW));
        int[] buttons = {R.id.btnMember, R.id.btnGuest, R.id.btnArchive, R.id.btnCLE, R.id.btnFB, R.id.btnAbout};
        String[] words = {"Members", "Guests", "Archive", "CLE", "Facebook", "About"};
        // Buttons and words are paired by index, so both arrays must stay in the same order.
        for (int i = 0; i < buttons.length; i++) assertEquals(words[i], text(main, buttons[i]));
    }

    @Test
    public void memberIsSavedAndReadsCurrentIssue() throws Exception {
        // click returns the login screen that btnMember started, and answered waits for the
        // server's reply before the saved keys are checked.
        Activity login = answered(click(typed("Jane Doe", "fnf2016"), R.id.btnMember));
        assertEquals("Jane Doe", prefs().getString("saveUSER", null));
        assertEquals("fnf2016", prefs().getString("savePW", null));
        // On success the login screen starts the viewer, which here shows the current issue.
        assertShowsPdf(next(login), R.raw.fnfnov16, "fnfnov16");
    }

    @Test
    public void wrongLoginIsRefusedAndNotSaved() throws Exception {
        Activity login = answered(click(typed("Jane Doe", "wrong"), R.id.btnMember));
        // On a refusal the status text carries the message, and no login is saved.
        assertEquals("Invalid login/password.  Please retry.", text(login, R.id.textStatus));
        assertFalse(prefs().contains("saveUSER"));
    }

    @Test
    public void loginScreenShowsWhileServerIsSlow() throws Exception {
        String server = System.getProperty("members.server");
        // The socket is bound but never accepts, so a request to it gets no answer;
        // try-with-resources closes it afterwards.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("members.server", "http://localhost:" + slow.getLocalPort());
            Activity main = typed("Jane Doe", "fnf2016");
            long started = System.nanoTime();
            click(main, R.id.btnMember);
            // The click must return within 5 seconds, so the login request must not block the
            // calling thread.
            assertTrue(System.nanoTime() - started < 5_000_000_000L);
        } finally {
            // Restored even when the assertion fails, so later tests still reach the real members
            // server.
            System.setProperty("members.server", server);
        }
    }

    @Test
    public void guestsReadThePreview() throws Exception {
        assertShowsPdf(click(launch(), R.id.btnGuest), R.raw.fnfpreview, "preview");
        // NALAFnFActivity3, started directly, also starts the viewer with the same preview.
        assertShowsPdf(next(start(new Intent(app, NALAFnFActivity3.class))), R.raw.fnfpreview, "preview");
    }

    @Test
    public void archiveCoverOpensContentsOrFullIssue() throws Exception {
        Activity archive = click(launch(), R.id.btnArchive);
        // With the toggle untouched, a cover opens the contents, so imageButton2 gives
        // fnfjul16_toc saved as fnfjuly16_toc.pdf.
        assertShowsPdf(click(archive, R.id.imageButton2), R.raw.fnfjul16_toc, "fnfjuly16_toc");
        archive.findViewById(R.id.toggleButton1).performClick();
        // After one click the toggle's label reads "View Full Issue", and from then on the covers
        // open full issues.
        assertEquals("View Full Issue", text(archive, R.id.toggleButton1));
        int[] covers = {R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4, R.id.imageButton5};
        int[] issues = {R.raw.fnfsep16, R.raw.fnfjul16, R.raw.fnfmay16, R.raw.fnfmar16, R.raw.fnfjan16};
        String[] names = {"fnfsep16", "fnfjuly16", "fnfmay16", "fnfmar16", "fnfjan16"};
        // For example, i = 1 clicks imageButton2 and expects R.raw.fnfjul16 copied to
        // NALAFnF/fnfjuly16.pdf.
        for (int i = 0; i < covers.length; i++) assertShowsPdf(click(archive, covers[i]), issues[i], names[i]);
    }

    @Test
    public void cleLoadsMembersPageWithTypedLogin() {
        Activity cle = click(typed("Jane Doe", "a&b"), R.id.btnCLE);
        // The space becomes %20 and the & becomes %26, so both typed fields are URL-encoded into
        // the query string.
        assertEquals(System.getProperty("members.server") + "/CLE/CLE.aspx?U=Jane%20Doe&P=a%26b",
                shadowOf((WebView) cle.findViewById(R.id.webview1)).getLastLoadedUrl());
    }

    @Test
    public void facebookShowsPage() {
        Activity fb = click(launch(), R.id.btnFB);
        assertEquals("https://www.facebook.com/home.php#!/ExamplePage",
                shadowOf((WebView) fb.findViewById(R.id.webview1)).getLastLoadedUrl());
        // The Facebook screen stays open, unlike the PDF viewer, which finishes after handing off.
        assertFalse(fb.isFinishing());
    }

    @Test
    public void aboutShowsItsText() {
        ScrollView about = (ScrollView) click(launch(), R.id.btnAbout).findViewById(R.id.ScrollView01);
        // The about text is held by the scroll view's first child.
        assertEquals(app.getString(R.string.about), ((TextView) about.getChildAt(0)).getText().toString());
    }

    @Test
    public void viewerAlertsWithoutSdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertAlerts(click(launch(), R.id.btnGuest), "SD Card not found");
    }

    @Test
    public void viewerAlertsWithoutPdfReader() {
        shadowOf(app.getPackageManager()).removeActivity(READER);
        assertAlerts(click(launch(), R.id.btnGuest), "PDF Reader not found");
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("NALAFnF", Context.MODE_PRIVATE);
    }

    /**
     * Buttons pass through this cast as well, since Button extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the launcher activity, as tapping the app's icon does. */
    private Activity launch() {
        // The package manager picks the manifest's MAIN/LAUNCHER activity for the package.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Fills both login fields without pressing any button, so the caller chooses what to click.
     */
    private Activity typed(String name, String pw) {
        Activity main = launch();
        ((TextView) main.findViewById(R.id.txtName)).setText(name);
        ((TextView) main.findViewById(R.id.txtPW)).setText(pw);
        return main;
    }

    /** Waits for the login screen's answer from the members server. */
    private static Activity answered(Activity login) throws InterruptedException {
        // Polls at most 200 times at 50 ms, about 10 seconds, and stops early once the screen
        // finishes (success) or shows a status (failure). Idling the main looper runs the results
        // posted from the request thread.
        for (int i = 0; i < 200 && !login.isFinishing() && text(login, R.id.textStatus).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return login;
    }

    /** Starts the activity that the manifest resolves the intent to. */
    static Activity start(Intent intent) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // resolveActivity returns null when no manifest activity matches, which fails the test
        // with the intent shown.
        assertNotNull("not in the manifest: " + intent, target);
        try {
            // setup() takes the activity through create, start and resume to a visible state.
            return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the activity started. */
    private Activity next(Activity activity) {
        // getNextStartedActivity removes the oldest started intent from the queue, so successive
        // calls see successive starts.
        return start(shadowOf(activity).getNextStartedActivity());
    }

    private Activity click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return next(activity);
    }

    /** The viewer copied the raw PDF to NALAFnF/ on the card and handed it to the PDF reader. */
    private void assertShowsPdf(Activity viewer, int raw, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "NALAFnF/" + name + ".pdf");
        // The copy on the card must match the raw resource byte for byte.
        assertArrayEquals(app.getResources().openRawResource(raw).readAllBytes(), Files.readAllBytes(file.toPath()));
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("application/pdf", view.getType());
        // After handing the file to the reader, the viewer must have finished itself.
        assertTrue(viewer.isFinishing());
    }

    private static void assertAlerts(Activity viewer, String message) {
        // Reads the most recently shown dialog, so it checks the alert this viewer raised; the
        // viewer must still be open.
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(viewer.isFinishing());
    }
}
