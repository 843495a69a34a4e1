/*
 * Drives the event app's landing screen. The screen is a scrolling page with a navigation drawer,
 * an agenda tile that opens AgendaActivity, rows of speaker and sponsor cards built in code from
 * lists held by Common, and a flippable stack of news cards. onCreate wires the views and builds
 * the speaker and sponsor rows from local data; when a connection is available, it also posts to
 * the server's news page through OkHttp. The reply arrives on a background thread, so
 * HandleResponse and DisplayError hand UI work to the main looper. There, loadNewsList parses the
 * items into parallel title and body lists, and createViewPagerFragments turns them into pages for
 * the stack. showSpeakerList and showSponsorList scroll to a section and run a zoom whose end
 * callback chains the zoom-out.
 */
package www.celeber.in.bionutrition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bartoszlipinski.flippablestackview.FlippableStackView;
import com.bartoszlipinski.flippablestackview.StackPageTransformer;
import com.bartoszlipinski.flippablestackview.utilities.ValueInterpolator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingActivity extends AppCompatActivity  implements NavigationDrawerFragment.NavigationDrawerCallbacks, Animation.AnimationListener {
    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    RelativeLayout agendaLayoutDay1;

    /**
     * Helper built in onCreate from the application context; it supplies the connectivity check,
     * alert dialogs, a touch handler and the speaker and sponsor lists, so it must exist before
     * addSpeakerLayout and addSponsorLayout run.
     */
    Common objCommonHandler;

    ProgressBar newsbusyWait;

    /**
     * Only the zoom-in gets this activity as its listener, so onAnimationEnd fires when it
     * finishes; the zoom-out started from there has no listener set in this class.
     */
    Animation animation; // defining the zooming type
    Animation animation2; // defining the shrinking type
    /**
     * Section last chosen by showSpeakerList or showSponsorList; onAnimationEnd reuses it, so it
     * stays null until one of them runs.
     */
    View targetView;

    ScrollView scrollView;

    /**
     * Parallel lists: index i of arrNews and arrNewsTitle belong to the same news item, filled
     * together by loadNewsList and read together by createViewPagerFragments.
     */
    ArrayList<String> arrNews;
    ArrayList<String> arrNewsTitle;

    /**
     * Raw JSON text of the last successful news reply, returned by getNewsList; empty until one
     * arrives.
     */
    String newslist = "";

    /**
     * Display size in pixels, set in onCreate before the speaker and sponsor cards are sized from
     * it.
     */
    int screenHt = 0;
    int screenWd = 0;

    /**
     * News item count set by loadNewsList and used both by createViewPagerFragments and by the
     * stack's initStack, keeping the pages and the stack in step.
     */
    int NUMBER_OF_FRAGMENTS = 0;

    LinearLayout newsLayout;
    LinearLayout speakerOuterLayout;
    /**
     * Containers the card loops append to; those loops write LandingActivity.this because a local
     * variable of the same name hides speakerLayout and sponsorLayout there.
     */
    LinearLayout speakerLayout;
    LinearLayout sponsorOuterLayout;
    LinearLayout sponsorLayout;

    public String getNewsList(){
        return newslist;
    }

    /**
     * requestChildFocus travels up through the parents so the enclosing ScrollView brings the
     * speaker row into view; targetView is set first because the zoom's end callback reads it.
     */
    public void showSpeakerList(){
        targetView = findViewById(R.id.speakerLayout);
        targetView.getParent().requestChildFocus(targetView, targetView);
        targetView.startAnimation(animation);
    }

    /**
     * fullScroll with FOCUS_UP jumps straight to the top of the page rather than scrolling by one
     * screen.
     */
    public void showHome(){
        scrollView.fullScroll( ScrollView.FOCUS_UP );
    }

    /**
     * Same steps as showSpeakerList for the sponsor row, sharing targetView and both animations,
     * so a later call replaces the view the zoom-out will act on.
     */
    public void showSponsorList(){
        targetView = findViewById(R.id.sponsorLayout);
        targetView.getParent().requestChildFocus(targetView, targetView);
        targetView.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        animation.setAnimationListener(this);

        scrollView = (ScrollView)findViewById(R.id.scrollView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHt = displayMetrics.heightPixels;
        screenWd = displayMetrics.widthPixels;

        //Initialize common methods object
        objCommonHandler = new Common(getApplicationContext());

        newsbusyWait = (ProgressBar)findViewById(R.id.newsprogressBar);
        // Tints the spinner by multiplying its drawable with the page background color.
        newsbusyWait.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPageBackground), android.graphics.PorterDuff.Mode.MULTIPLY);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        agendaLayoutDay1 = (RelativeLayout) findViewById(R.id.agendaLayout1);

        // Returning false leaves the event unconsumed, so the tile still receives its click after
        // Common has seen the touch.
        agendaLayoutDay1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                objCommonHandler.onTouch(v, event);
                return false;
            }
        });

        agendaLayoutDay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), AgendaActivity.class);
                startActivity(intent);
            }
        });

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.main_layout));

        //Load News
        arrNews = new ArrayList<>();
        arrNewsTitle = new ArrayList<>();

        newsLayout = (LinearLayout)findViewById(R.id.newsLayout);

        speakerOuterLayout = (LinearLayout)findViewById(R.id.speakerOuterLayout);
        speakerLayout = (LinearLayout)findViewById(R.id.speakerLayout);

        sponsorOuterLayout = (LinearLayout)findViewById(R.id.sponsorOuterLayout);
        sponsorLayout = (LinearLayout)findViewById(R.id.sponsorLayout);

        // Without a connection only an alert is shown and the news request is skipped; speakers
        // and sponsors still appear because they come from Common's local data.
        boolean haveConnectedWIFI = objCommonHandler.isConnectingToInternet();
        if(!haveConnectedWIFI){ //No Internet
            objCommonHandler.showAlertDialog(LandingActivity.this, getString(R.string.strNoInternet), getString(R.string.strConnectInternet), false);
        }
        else{
            newsbusyWait.setVisibility(View.VISIBLE);
            // Request code 1 marks the news load; HandleResponse acts on PASS only for that code.
            getData("news.php",1);
        }
        addSpeakerLayout();
        addSponsorLayout();
    }

    /**
     * Posts a form to the server page named by strPageLink and returns at once. OkHttp runs the
     * call on its own thread with 10-second connect, read and write limits, and carries the
     * request code into HandleResponse unchanged. A network failure or timeout goes to
     * DisplayError.
     */
    private  void getData(String strPageLink, final int request){
        ///Create HTTP client
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10,TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
        //Create the form body
        MultipartBody data = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("", "")
                .build();

        //Prepare the request
        String URL = "http://events.example/app/conference/"+strPageLink;
        // The request is sent as POST with a multipart form holding a single field whose name and
        // value are both empty.
        Request objRequest = new Request.Builder().url(URL).post(data).build();

        okHttpClient.newCall(objRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DisplayError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                HandleResponse(response,request);
            }

        });
    }

    /**
     * Runs on OkHttp's worker thread and expects a JSON object with a Result object holding the
     * strings res and list. PASS with request 1 hides the spinner, saves the list text and loads
     * the news; FAIL hides the spinner and shows a toast. Any other res value, or PASS with
     * another request code, posts nothing, so the spinner stays visible. Errors reading the body
     * or parsing the JSON show the network error dialog instead.
     */
    public void HandleResponse(Response response,int request) {
        try{
            String responseData = response.body().string(); //Get the server's response

            JSONObject json = new JSONObject(responseData);
            JSONObject jsonRes = json.getJSONObject("Result");

            final String res = jsonRes.getString("res");
            final String list = jsonRes.getString("list");

            //Get Return result
            android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

            if(res.equals("PASS")){
                mainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        if(request == 1){ //Load News
                            newsbusyWait.setVisibility(View.GONE);
                            // Stored before loading, so getNewsList returns the same text the
                            // stack is built from.
                            newslist = list;
                            loadNewsList(list);
                        }
                    }
                } );
            }
            else if(res.equals("FAIL")){
                mainHandler.post( new Runnable() {
                    @Override
                    public void run() {
                        newsbusyWait.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"Data failed to load. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                } );
            }
        }
        catch (IOException er) {
            DisplayError();
        }
        catch (JSONException e) {
            DisplayError();
        }
    }

    /**
     * Adds one card per entry of Common's speakerName. Each photo box is a third of the screen
     * width and a fifth of its height; on a 1080 by 1920 display that is 360 by 384 pixels. The
     * loop reads frontPagespeakerName, frontPagespeakerPos and speakerImages at the same index, so
     * each must have at least as many entries as speakerName.
     */
    public void addSpeakerLayout(){
        int width = screenWd/3;
        int height = screenHt/5;

        for(int i=0;i<objCommonHandler.speakerName.size();i++){
            String speakerName = objCommonHandler.frontPagespeakerName.get(i);
            String speakerDesig = objCommonHandler.frontPagespeakerPos.get(i);
            // The resource must be a bitmap image, since the drawable is cast to BitmapDrawable to
            // get its Bitmap.
            Drawable drawable=getResources().getDrawable(objCommonHandler.speakerImages[i]);
            Bitmap speakerImage=((BitmapDrawable)drawable).getBitmap();

            RelativeLayout speakerLayout = new RelativeLayout(LandingActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,20,10);
            speakerLayout.setLayoutParams(layoutParams);
            speakerLayout.setBackgroundColor(getResources().getColor(R.color.colorSpeakerBG));

            ImageView speaker_img = new ImageView(LandingActivity.this);
            speaker_img.setImageBitmap(speakerImage);
            // Ids are generated only on API 17 and later; the RelativeLayout rules below position
            // the name and designation by these ids.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                speaker_img.setId(View.generateViewId());
            }
            speaker_img.setPadding(20,20,20,10);

            TextView speaker_name = new TextView(LandingActivity.this);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                speaker_name.setId(View.generateViewId());
            }
            speaker_name.setText(speakerName);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                speaker_name.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            // A selected, single-line marquee text scrolls a long value instead of wrapping it,
            // and a repeat limit of -1 keeps it scrolling without end.
            speaker_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            speaker_name.setSingleLine(true);
            speaker_name.setMarqueeRepeatLimit(-1);
            speaker_name.setSelected(true);
            speaker_name.setTextColor(getResources().getColor(R.color.colorText));

            TextView speaker_desig = new TextView(LandingActivity.this);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                speaker_desig.setId(View.generateViewId());
            }
            speaker_desig.setText(speakerDesig);
            speaker_desig.setPadding(5,0,5,15);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                speaker_desig.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            speaker_desig.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            speaker_desig.setSingleLine(true);
            speaker_desig.setMarqueeRepeatLimit(-1);
            speaker_desig.setSelected(true);
            speaker_desig.setTextColor(getResources().getColor(R.color.colorText));
            speaker_desig.setTextAppearance(getApplicationContext(),R.style.vsmallTextStyle);

            //layout parameters of speaker_img
            RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(width, height);
            //layout parameters of speaker_name
            RelativeLayout.LayoutParams name_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams desig_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The name sits under the photo and spans its width, and the designation sits under
            // the name with the same width, so both texts are held to the photo column and rely on
            // the marquee to show long values.
            name_params.addRule(RelativeLayout.BELOW, speaker_img.getId());
            name_params.addRule(RelativeLayout.ALIGN_LEFT, speaker_img.getId());
            name_params.addRule(RelativeLayout.ALIGN_RIGHT, speaker_img.getId());
            desig_params.addRule(RelativeLayout.BELOW, speaker_name.getId());
            desig_params.addRule(RelativeLayout.ALIGN_LEFT, speaker_img.getId());
            desig_params.addRule(RelativeLayout.ALIGN_RIGHT, speaker_img.getId());

            speaker_img.setLayoutParams(img_params);
            speaker_img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            speaker_name.setLayoutParams(name_params);
            speaker_desig.setLayoutParams(desig_params);


            speakerLayout.addView(speaker_img);
            speakerLayout.addView(speaker_name);
            speakerLayout.addView(speaker_desig);
            // The touch goes to Common and is not consumed, so the click listener below still
            // fires.
            speakerLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    objCommonHandler.onTouch(v, event);
                    return false;
                }
            });

            // The index is copied into a final variable so the listener can capture it;
            // ProfileActivity receives it as the string extra speakerindex, for example "2" for
            // the third card.
            final int finalI = i;
            speakerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),ProfileActivity.class);
                    intent.putExtra("speakerindex", Integer.toString(finalI));
                    startActivity(intent);
                }
            });

            LandingActivity.this.speakerLayout.addView(speakerLayout);
        }
    }


    /**
     * Builds sponsor cards like the speaker cards, with the same screen fractions, but each holds
     * only a logo and a name and has no touch or click handling. It loops over sponsorName and
     * reads sponsorImages at the same index, so that array needs at least as many entries.
     */
    public void addSponsorLayout(){
        int width = screenWd/3;
        int height = screenHt/5;

        for(int i=0;i<objCommonHandler.sponsorName.size();i++){
            String name = objCommonHandler.sponsorName.get(i);
            Drawable drawable=getResources().getDrawable(objCommonHandler.sponsorImages[i]);
            Bitmap sponsorImage=((BitmapDrawable)drawable).getBitmap();

            RelativeLayout sponsorLayout = new RelativeLayout(LandingActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,30,20);
            sponsorLayout.setLayoutParams(layoutParams);
            sponsorLayout.setBackgroundColor(getResources().getColor(R.color.colorSpeakerBG));

            ImageView sponsor_img = new ImageView(LandingActivity.this);
            sponsor_img.setImageBitmap(sponsorImage);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sponsor_img.setId(View.generateViewId());
            }
            sponsor_img.setPadding(20,20,20,10);

            TextView sponsor_name = new TextView(LandingActivity.this);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sponsor_name.setId(View.generateViewId());
            }
            sponsor_name.setText(name);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sponsor_name.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            sponsor_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            sponsor_name.setSingleLine(true);
            sponsor_name.setMarqueeRepeatLimit(-1);
            sponsor_name.setSelected(true);
            sponsor_name.setTextColor(getResources().getColor(R.color.colorText));
            sponsor_name.setPadding(5,0,5,15);
            //layout parameters of sponsor_img
            RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(width, height);
            //layout parameters of sponsor_name
            RelativeLayout.LayoutParams name_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            name_params.addRule(RelativeLayout.BELOW, sponsor_img.getId());
            name_params.addRule(RelativeLayout.ALIGN_LEFT, sponsor_img.getId());
            name_params.addRule(RelativeLayout.ALIGN_RIGHT, sponsor_img.getId());

            sponsor_img.setLayoutParams(img_params);
            // FIT_CENTER scales the logo up or down to fill the box while keeping its aspect
            // ratio, whereas speaker photos use CENTER_INSIDE, which only shrinks.
            sponsor_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            sponsor_name.setLayoutParams(name_params);

            sponsorLayout.addView(sponsor_img);
            sponsorLayout.addView(sponsor_name);

            LandingActivity.this.sponsorLayout.addView(sponsorLayout);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once the zoom-in ends, the zoom-out plays on the view that showSpeakerList or
        // showSponsorList last targeted.
        targetView.startAnimation(animation2);

        // The parameter is compared with the zoom-out field; the slide-in is assigned to the
        // parameter, so the field animation still holds the zoom-in for later show calls.
        if(animation == animation2) {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
            targetView.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Parses list as a JSON array of objects, each holding news and title strings. An empty array
     * hides the news section and returns without building a pager. If an item lacks a field, the
     * exception stops the loop and the count drops to the items already read: for three items
     * where the second has no title, one page is built. If list is not an array at all, the lists
     * are not cleared and the count becomes whatever they held before.
     */
    public void loadNewsList(String list){
        try {
            JSONArray jsonArray = new JSONArray(list);
            arrNews.clear();
            arrNewsTitle.clear();
            NUMBER_OF_FRAGMENTS = jsonArray.length();

            if(NUMBER_OF_FRAGMENTS == 0) {
                newsLayout.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                final String news = jsonObject.getString("news");
                final String title = jsonObject.getString("title");
                arrNews.add(news);
                arrNewsTitle.add(title);
            }
        } catch (JSONException e) {
            // A parse error is logged, and the pager is built from the items read before it.
            e.printStackTrace();
            NUMBER_OF_FRAGMENTS = arrNews.size();
        }
        createViewPagerFragments();
        // The adapter keeps the list that createViewPagerFragments has just built, so the
        // fragments must exist before the adapter is created.
        mPageAdapter = new ColorFragmentAdapter(getSupportFragmentManager(), mViewPagerFragments);

        FlippableStackView flippableStackView = (FlippableStackView)findViewById(R.id.flippable_stack_view);
        // initStack gets the same count that sized the adapter's list, so the stack and adapter
        // agree on the number of pages.
        flippableStackView.initStack(NUMBER_OF_FRAGMENTS, StackPageTransformer.Orientation.HORIZONTAL);
        flippableStackView.setAdapter(mPageAdapter);
    }

    /**
     * Builds one ColorFragment per news item, passing its body, title, index and a background
     * color. The color of page i maps i from the range 0 to NUMBER_OF_FRAGMENTS onto each channel;
     * both ends read colorSpeakerBG, so every page gets that same color. It reads arrNews and
     * arrNewsTitle up to NUMBER_OF_FRAGMENTS, so the count must not exceed their sizes.
     */
    private void createViewPagerFragments() {
        mViewPagerFragments = new ArrayList<Fragment>();

        int color1 = getResources().getColor(R.color.colorSpeakerBG);
        final int r1 = Color.red(color1);
        final int g1 = Color.green(color1);
        final int b1 = Color.blue(color1);

        int color2 = getResources().getColor(R.color.colorSpeakerBG);
        final int r2 = Color.red(color2);
        final int g2 = Color.green(color2);
        final int b2 = Color.blue(color2);

        final ValueInterpolator rv = new ValueInterpolator(0, NUMBER_OF_FRAGMENTS, r2, r1);
        final ValueInterpolator gv = new ValueInterpolator(0, NUMBER_OF_FRAGMENTS, g2, g1);
        final ValueInterpolator bv = new ValueInterpolator(0, NUMBER_OF_FRAGMENTS, b2, b1);

        for (int i = 0; i < NUMBER_OF_FRAGMENTS; i++) {
            String mNews = arrNews.get(i);
            String mTitle = arrNewsTitle.get(i);
            // Alpha 0xff makes each page color fully opaque.
            mViewPagerFragments.add(
                    ColorFragment.newInstance(Color.argb(
                            0xff,
                            (int) rv.map(i),
                            (int) gv.map(i),
                            (int) bv.map(i)
                    ), mNews,mTitle, i)
            );
        }
    }

    private ColorFragmentAdapter mPageAdapter;
    private List<Fragment> mViewPagerFragments;

    /**
     * A {@link android.support.v4.app.FragmentStatePagerAdapter} that returns the news fragments.
     */
    private class ColorFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the caller's list itself rather than a copy, and hands back the same prebuilt
         * fragment objects by index.
         */
        private List<Fragment> fragments;

        public ColorFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return 1;
        }
    }


    /**
     * Required by the drawer callback interface; selecting a drawer item changes nothing on this
     * screen.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {

    }


    /**
     * Callable from any thread, including OkHttp's callback thread, because the dialog is posted
     * to the main looper; it shows the network error title and message from string resources.
     */
    public void DisplayError(){
        android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                objCommonHandler.showAlertDialog(LandingActivity.this, getString(R.string.netwrkErr),getString(R.string.netwrkErrMsg), false);
            }
        });
    }
}
