/*
 * Helpers shared by every screen: the pressed look of tiles and buttons, the connection check,
 * the app's alert dialog, the private record file, the entry checks, and the conference data
 * (speakers and sponsors) read from res/values/conference.xml.
 */
package www.celeber.in.bionutrition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Each screen builds its own Common from a Context, and the constructor reads every conference
 * array at once, so all lists are filled when it returns.
 */
public class Common {

    Context context;

    /**
     * The speaker lists are parallel by index: entry i of speakerName, speakerPos, speakerTopic
     * and speakerTime describe one speaker, which is how AgendaActivity and the profile screen
     * join them.
     */
    public List<String> speakerName, speakerPos, speakerTopic, speakerTopic1, speakerTime, speakerArea,
            speakerProfile, speakerProfile1, speakerLink, frontPagespeakerName, frontPagespeakerPos, sponsorName;
    public int[] speakerImages = {R.drawable.speaker1, R.drawable.speaker2, R.drawable.speaker3};
    public int[] sponsorImages = {R.drawable.sponsor1, R.drawable.sponsor2};

    public Common(Context context) {
        this.context = context;
        speakerName = list(R.array.speakerName);
        speakerPos = list(R.array.speakerPos);
        speakerTopic = list(R.array.speakerTopic);
        speakerTopic1 = list(R.array.speakerTopic1);
        speakerTime = list(R.array.speakerTime);
        speakerArea = list(R.array.speakerArea);
        speakerProfile = list(R.array.speakerProfile);
        speakerProfile1 = list(R.array.speakerProfile1);
        speakerLink = list(R.array.speakerLink);
        frontPagespeakerName = list(R.array.frontPagespeakerName);
        frontPagespeakerPos = list(R.array.frontPagespeakerPos);
        sponsorName = list(R.array.sponsorName);
    }

    private List<String> list(int arrayId) {
        // Arrays.asList wraps the resource array in a fixed-size list, so calling add or remove on
        // these lists throws UnsupportedOperationException.
        return Arrays.asList(context.getResources().getStringArray(arrayId));
    }

    /** Dims a tile or card while a finger is down on it. */
    public void onTouch(View v, MotionEvent event) {
        // Only down, up and cancel change the alpha. A move keeps the view at 0.5 until the
        // gesture ends, and cancel restores it when a parent takes the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
    }

    /** Darkens a button's background while a finger is down on it. */
    public void onButtonTouch(View v, MotionEvent event) {
        Drawable background = v.getBackground();
        if (background == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // SRC_ATOP with alpha 0x60 (96 of 255, about 38%) lays translucent black only over the
            // drawable's own painted pixels, so transparent areas stay clear.
            background.setColorFilter(Color.argb(0x60, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            background.clearColorFilter();
        }
        v.invalidate();
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline. The offline
        // landing test clears the active network and expects the connect-to-internet alert.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * With finishStatus true, OK finishes the activity that shows the dialog; with false, OK only
     * closes it.
     */
    public void showAlertDialog(final Context context, String title, String message, final Boolean finishStatus) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.custom_title, null);
        ((TextView) popupView.findViewById(R.id.alertTitle)).setText(title);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setCustomTitle(popupView);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // With finishStatus true, the context passed in must be an Activity, or this cast
                // throws.
                if (finishStatus) {
                    ((Activity) context).finish();
                }
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextAppearance(context, R.style.smallTextStyle);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.colorPageBackground));
    }

    /** Reads the private file name into lines, one line a slot; false when it can't be read. */
    public boolean fileRead(String name, String[] lines) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(name), "UTF-8"))) {
            String line;
            // Stops at whichever runs out first. A shorter file leaves the later slots untouched
            // and still returns true, and extra lines are ignored; the tests read the five-line
            // record into five slots.
            for (int i = 0; i < lines.length && (line = reader.readLine()) != null; i++) {
                lines[i] = line;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean fileWrite(String name, String data) {
        // MODE_PRIVATE replaces any earlier content, so each write must carry the whole record.
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(data.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isEmpty(String text) {
        // Whitespace-only text counts as empty, e.g. "   " trims to "" and gives true.
        return text == null || text.trim().isEmpty();
    }

    public boolean isMobileValid(String mobile) {
        // matches needs the whole string to be exactly ten ASCII digits: "9876543210" passes,
        // while "987654321" (nine) and "98765 43210" fail.
        return mobile != null && mobile.matches("[0-9]{10}");
    }

    public boolean isEmailValid(String email) {
        // Patterns.EMAIL_ADDRESS rejects an address with nothing after the @, e.g. "asha@", as the
        // registration test shows.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
