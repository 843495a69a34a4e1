/*
 * Shows the conference news passed in the "newslist" extra, expected to be a JSON array of objects
 * with "title" and "news" strings. For each entry it builds a RelativeLayout in code, with the
 * title on top, a news icon at the left and the text beside it, and appends it to the screen's
 * list followed by a thin divider line. An empty array shows the "no news" text instead.
 */
package www.celeber.in.bionutrition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends AppCompatActivity {
    TextView txtNoNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txtNoNews = (TextView)findViewById(R.id.NoNews);

        Intent intent =getIntent();
        // Null when the extra is missing or was not stored as a String.
        String strNewslist = intent.getStringExtra("newslist");

        addDynamicLayout(strNewslist);

    }
    public void addDynamicLayout(String strNewslist)  {
        try {
            JSONArray newslist = new JSONArray(strNewslist);
            LinearLayout newsLayout = (LinearLayout) findViewById(R.id.newsLayout);
            int count = newslist.length();

            // A zero-length array makes the NoNews view visible and adds no rows.
            if(count<=0) {
                txtNoNews.setVisibility(View.VISIBLE);
            }else {
                for (int i = 0; i < count; i++) {
                    JSONObject News = newslist.optJSONObject(i);
                    // getString throws JSONException when an entry lacks "news" or "title"; the
                    // loop stops there, rows already added stay, and the rest are skipped.
                    String strNews = News.getString("news");
                    String strTitle = News.getString("title");
                    RelativeLayout RLAItem = new RelativeLayout(this);
                    LinearLayout.LayoutParams RLAItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Margins are raw pixel values, not dp, so their on-screen size varies with
                    // screen density.
                    RLAItemParams.setMargins(30, 20, 10, 10);
                    RLAItem.setLayoutParams(RLAItemParams);

                    TextView tvTitle = new TextView(this);
                    // Generated ids are needed because the RelativeLayout rules below refer to
                    // sibling views by id.
                    int id = View.generateViewId();
                    tvTitle.setId(id);
                    String title = "News";
                    // An empty title falls back to the label "News".
                    if (!strTitle.isEmpty()) {
                        title = strTitle;

                    }
                    tvTitle.setText(title);

                    tvTitle.setTextColor(getResources().getColor(R.color.colorPageBackground));
                    tvTitle.setPadding(0, 0, 30, 20);
                    RelativeLayout.LayoutParams tvTitleParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    ImageView imgNews = new ImageView(this);
                    int Imgid = View.generateViewId();
                    imgNews.setId(Imgid);
                    imgNews.setImageDrawable(getResources().getDrawable(R.drawable.news));
                    // The icon is fixed at 70 by 70 pixels.
                    RelativeLayout.LayoutParams Imgparams = new RelativeLayout.LayoutParams(70, 70);

                    TextView tvNews = new TextView(this);
                    int tvId = View.generateViewId();
                    tvNews.setId(tvId);
                    tvNews.setTextColor(getResources().getColor(android.R.color.black));
                    tvNews.setText(strNews);

                    tvNews.setPadding(30, 0, 30, 20);
                    RelativeLayout.LayoutParams LlNews = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    tvTitleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // The text sits below the title, right of the icon and stretched to the right
                    // edge; the icon is vertically centred at the left.
                    LlNews.addRule(RelativeLayout.BELOW, tvTitle.getId());
                    LlNews.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    LlNews.addRule(RelativeLayout.RIGHT_OF, imgNews.getId());
                    View v = new View(this);
                    // A 2 pixel high full-width divider, added after each item's layout.
                    LinearLayout.LayoutParams VLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    v.setBackgroundColor(getResources().getColor(R.color.colorSpeakerBG));
                    v.setLayoutParams(VLine);
                    tvNews.setLayoutParams(LlNews);
                    tvTitle.setLayoutParams(tvTitleParams);
                    Imgparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    Imgparams.addRule(RelativeLayout.CENTER_VERTICAL);
                    imgNews.setLayoutParams(Imgparams);
                    RLAItem.addView(tvTitle);
                    RLAItem.addView(imgNews);
                    RLAItem.addView(tvNews);

                    newsLayout.addView(RLAItem);
                    newsLayout.addView(v);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged, so a malformed list leaves the screen with whatever
            // rows were built before the error.
            e.printStackTrace();
        }
    }
}
