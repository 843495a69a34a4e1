/*
 * Robolectric tests of the landing screen's navigation drawer: the toolbar icon opens it, an entry
 * closes it, and each entry is checked for what it starts. The Networking entry is tested against
 * the private "confdata" record, which Common.fileWrite sets to a registered or activated state.
 */
package www.celeber.in.bionutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @BeforeClass
    public static void server() throws Exception {
        ServerSupport.startServer();
    }

    /**
     * A field initialiser, so JUnit builds a fresh, fully resumed landing screen for each test
     * method.
     */
    private LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();

    private Intent tap(int group) {
        // Uses flat position group + 1 and child index group + 1, e.g. About (6) is row 7. The
        // child index equals the flat position only while the list shows its first row.
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.navigation_drawer);
        // Flat position 0 is the drawer's header.
        list.performItemClick(list.getChildAt(group + 1), group + 1, group);
        // getNextStartedActivity removes the intent it returns, so each tap sees only its own
        // start, and null means the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String startedClass(int group) {
        return tap(group).getComponent().getClassName();
    }

    /** Lets the drawer's slide run: Robolectric draws no frames, which is where it moves. */
    private void settle(DrawerLayout drawer) {
        // Twenty 50 ms steps let one second of main-looper time pass, with computeScroll after
        // each step to move the drawer.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void navigationIconOpensTheDrawerAndAnEntryClosesIt() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_layout);
        // Clicks every ImageButton child of the toolbar, which is where the navigation icon sits.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        tap(ExpandableListAdapter.About);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void entriesOpenRegistrationPageAgendaAndAbout() {
        Intent registration = tap(ExpandableListAdapter.Registration);
        assertEquals(Intent.ACTION_VIEW, registration.getAction());
        // Registration starts a view intent for a web page rather than a screen, so only the host
        // is checked.
        assertEquals("payments.example", Uri.parse(registration.getDataString()).getHost());
        assertEquals(AgendaActivity.class.getName(), startedClass(ExpandableListAdapter.Agenda));
        assertEquals(AboutActivity.class.getName(), startedClass(ExpandableListAdapter.About));
    }

    @Test
    public void speakersAndSponsorsZoomTheirSection() {
        tap(ExpandableListAdapter.Speakers);
        // Checked by identity: each entry must start activity.animation on its own section of the
        // landing screen.
        assertSame(activity.animation, activity.findViewById(R.id.speakerLayout).getAnimation());
        tap(ExpandableListAdapter.Sponsors);
        assertSame(activity.animation, activity.findViewById(R.id.sponsorLayout).getAnimation());
    }

    @Test
    public void newsEntryOpensTheNewsListOnceNewsHasLoaded() throws Exception {
        ServerSupport.awaitMain(() -> !activity.getNewsList().isEmpty());
        Intent intent = tap(ExpandableListAdapter.News);
        // The news list travels in the intent, and six children mean three items with a row and a
        // divider each. Overwriting "newslist" with "[]" must show the NoNews view instead.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // A row and a divider an item.
        assertEquals(6, ((LinearLayout) news.findViewById(R.id.newsLayout)).getChildCount());
        assertEquals(View.GONE, news.findViewById(R.id.NoNews).getVisibility());

        intent.putExtra("newslist", "[]");
        NewsActivity none = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.NoNews).getVisibility());
    }

    @Test
    public void networkingAsksToRegisterUntilTheMobileIsVerified() {
        assertNull(tap(ExpandableListAdapter.Networking));
        // While unregistered, the tap starts nothing and shows this alert. Its OK must be pressed
        // before RegActivity starts.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please register to access this feature", shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button click through a posted message, so the looper is idled
        // before looking for the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Common common = new Common(RuntimeEnvironment.getApplication());
        // The record's lines are status, mobile, name, email and profession. "Registered" still
        // starts nothing, and only "Activated" opens Networking with the other four lines as
        // extras.
        common.fileWrite("confdata", "Registered\n9876543210\nAsha\nasha@mail.example\nStudent");
        assertNull(tap(ExpandableListAdapter.Networking));

        common.fileWrite("confdata", "Activated\n9876543210\nAsha\nasha@mail.example\nStudent");
        Intent intent = tap(ExpandableListAdapter.Networking);
        assertEquals(NetworkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Asha", intent.getStringExtra("strName"));
        assertEquals("9876543210", intent.getStringExtra("strMobile"));
        assertEquals("asha@mail.example", intent.getStringExtra("strEmail"));
        assertEquals("Student", intent.getStringExtra("strProf"));
    }
}
