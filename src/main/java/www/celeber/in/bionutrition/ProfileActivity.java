/*
 * Shows one speaker's details, chosen by the speakerindex string extra. The extra is parsed to an
 * int and used as a position into the parallel lists and the image array held by Common. Optional
 * text fields are hidden when empty. The speaker photo is sized to a third of the screen width and
 * a fifth of its height.
 */
package www.celeber.in.bionutrition;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluejamesbond.text.DocumentView;

public class ProfileActivity extends AppCompatActivity {

    String speakerindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        speakerindex = getIntent().getStringExtra("speakerindex");
        // Integer.parseInt throws NumberFormatException if the extra is missing or not numeric, so
        // every caller has to pass it.
        int speakPos = Integer.parseInt(speakerindex);

        Common common = new Common(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // For a 1080 by 1920 display this gives an image box of 360 by 384 pixels.
        width = width/3;
        height = height /5;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);

        // Each list needs an entry at speakPos, and the lists have to stay aligned so that the
        // same position means the same speaker.
        String name = common.speakerName.get(speakPos);
        String designation = common.speakerPos.get(speakPos);
        String topic = common.speakerTopic.get(speakPos);
        String topic1 = common.speakerTopic1.get(speakPos);
        String time = common.speakerTime.get(speakPos);
        String presArea = common.speakerArea.get(speakPos);
        String profile = common.speakerProfile.get(speakPos);
        String profile1 = common.speakerProfile1.get(speakPos);
        String hyperlink = common.speakerLink.get(speakPos);

        TextView textName =  (TextView)findViewById(R.id.txtName);
        if (TextUtils.isEmpty(name)) { textName.setVisibility(View.GONE); } else
            textName.setText(name);

        TextView textDesig =  (TextView)findViewById(R.id.txtPosition);
        if (TextUtils.isEmpty(designation)) { textDesig.setVisibility(View.GONE); } else
            textDesig.setText(designation);

        DocumentView textProfile = (DocumentView)findViewById(R.id.txtProfile);
        if (TextUtils.isEmpty(profile)) { textProfile.setVisibility(View.GONE); } else
            textProfile.setText(profile);

        DocumentView textProfile1 = (DocumentView)findViewById(R.id.txtProfile1);
        // Profile1, topic, time and area are set without an empty check, so their views stay
        // visible even when the text is blank.
        textProfile1.setText(profile1);

        TextView textLinkProfile =  (TextView)findViewById(R.id.hyperlink);
        if (TextUtils.isEmpty(hyperlink)) { textLinkProfile.setVisibility(View.GONE); } else
            textLinkProfile.setText(hyperlink);

        DocumentView textTopic =  (DocumentView)findViewById(R.id.txtTopic);
        textTopic.setText(topic);

        DocumentView textTopic1 =  (DocumentView)findViewById(R.id.txtTopic1);
        if (TextUtils.isEmpty(topic1)) { textTopic1.setVisibility(View.GONE); } else
            textTopic1.setText(topic1);


        TextView textDay =  (TextView)findViewById(R.id.txtDate);
        textDay.setText(time);

        DocumentView textPresArea = (DocumentView)findViewById(R.id.txtArea);
        textPresArea.setText(presArea);

        ImageView imageView = (ImageView)findViewById(R.id.imgSpeaker);
        // The cast requires speakerImages to hold bitmap drawable resources; any other drawable
        // type throws ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(common.speakerImages[speakPos])).getBitmap();
        imageView.setImageBitmap(bitmap);
        // Centering is added after params was built and takes effect when setLayoutParams applies
        // them.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
