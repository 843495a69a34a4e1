/*
 * Robolectric tests of the landing screen: what launch builds, the offline alert, how each kind of
 * news reply is handled, and where a speaker card and the agenda tile lead. News replies are
 * steered through the "conference.news" system property, which holds a file path. launchWithNews
 * writes that file, and @After clears the property so later tests get the default news.
 */
package www.celeber.in.bionutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        ServerSupport.startServer();
    }

    @After
    public void defaultNews() {
        System.clearProperty("conference.news");
    }

    /** Launches the landing screen with the stand-in serving news (null: the file is missing). */
    private LandingActivity launchWithNews(String news) throws Exception {
        // createTempFile followed by delete gives a unique path with no file behind it. The file
        // is written again only for non-null news, so null tests a missing file.
        File file = File.createTempFile("news", ".json");
        file.delete();
        if (news != null) {
            Files.write(file.toPath(), news.getBytes("UTF-8"));
        }
        System.setProperty("conference.news", file.getPath());
        final LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Waits until the news progress bar is gone or an alert has appeared, the two ways loading
        // ends in these cases.
        ServerSupport.awaitMain(() -> activity.findViewById(R.id.newsprogressBar).getVisibility() == View.GONE
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return activity;
    }

    @Test
    public void launchShowsToolbarDrawerCardsAndNews() throws Exception {
        final LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.speakerLayout)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.sponsorLayout)).getChildCount());
        // The news cards arrive asynchronously, so the card count is read only after the news list
        // fills. Three items give three cards.
        ServerSupport.awaitMain(() -> !activity.getNewsList().isEmpty());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.flippable_stack_view)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newsLayout).getVisibility());
    }

    @Test
    public void offlineShowsNoInternetAlertAndStillTheCards() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Common.isConnectingToInternet returns false. The test then
        // expects the connect-to-internet alert, while the speaker and sponsor cards are still
        // built from resources.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.strConnectInternet), shadowOf(alert).getMessage());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.speakerLayout)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.sponsorLayout)).getChildCount());
    }

    @Test
    public void newsRepliesOtherThanItemsEachHaveTheirOwnOutcome() throws Exception {
        // Four replies in one test: a missing file gives a load-failure toast, "[]" hides the news
        // section, a list whose second item lacks a title yields one card for two items, and the
        // unparseable "{" gives the network-error alert.
        launchWithNews(null);
        assertEquals("Data failed to load. Please try again.", ShadowToast.getTextOfLatestToast());

        LandingActivity empty = launchWithNews("[]");
        assertEquals(View.GONE, empty.findViewById(R.id.newsLayout).getVisibility());

        LandingActivity partial = launchWithNews("[{\"title\":\"A\",\"news\":\"a\"},{\"news\":\"b\"}]");
        assertEquals(1, ((ViewPager) partial.findViewById(R.id.flippable_stack_view)).getAdapter().getCount());

        LandingActivity broken = launchWithNews("{");
        assertEquals(broken.getString(R.string.netwrkErrMsg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void speakerCardOpensThatSpeakersProfile() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        ((LinearLayout) activity.findViewById(R.id.speakerLayout)).getChildAt(2).performClick();
        // Clicking the third card (child 2) starts ProfileActivity with the index as the string
        // "2", not an int extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("speakerindex"));

        // The profile screen built from that intent shows entry 2 of the speaker arrays. The three
        // views in the loop below must be hidden for this speaker.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertEquals("Speaker Three", text(profile, R.id.txtName));
        assertEquals("Veterinary Consultant", text(profile, R.id.txtPosition));
        assertEquals("Mineral balance in dairy cattle", text(profile, R.id.txtTopic));
        assertEquals("Day 2, 10:00 - 10:45", text(profile, R.id.txtDate));
        for (int empty : new int[] {R.id.txtTopic1, R.id.txtProfile, R.id.hyperlink}) {
            assertEquals(View.GONE, profile.findViewById(empty).getVisibility());
        }
    }

    @Test
    public void agendaTileOpensTheProgramme() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        activity.findViewById(R.id.agendaLayout1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgendaActivity.class.getName(), intent.getComponent().getClassName());
        AgendaActivity agenda = Robolectric.buildActivity(AgendaActivity.class, intent).setup().get();
        ListView talks = (ListView) agenda.findViewById(R.id.agendaList);
        // There are three talks, one for each speaker. Row 0 is time, topic and name joined by
        // newlines, as AgendaActivity builds it.
        assertEquals(3, talks.getAdapter().getCount());
        assertEquals("Day 1, 10:00 - 10:45\nGut health without antibiotics\nSpeaker One", talks.getAdapter().getItem(0));
    }

    /**
     * Package-visible helper that reads a TextView's text as a String.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
