/*
 * Feedback form for the networking feature: it receives the user's name, mobile, email and
 * profession as intent extras from the drawer and lets the user type three comments. On Send it
 * checks that at least one comment was entered, disables the fields, and posts everything as a
 * multipart form through OkHttp without blocking the UI thread. The JSON reply is read on OkHttp's
 * background thread, and every UI change is posted back to the main thread through a Handler. A
 * "PASS" result closes the screen, any other result shows a toast, and network or parse failures
 * show an error dialog.
 */
package www.celeber.in.bionutrition;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkActivity extends AppCompatActivity {

    private EditText etAnsw1,etAnsw2,etAnsw3;
    /**
     * The three comment values actually sent, with placeholder or empty text replaced by "No
     * comments".
     */
    private String strAnsw1, strAnsw2,strAnsw3;
    Common common;
    private ProgressBar busyWait;
    /**
     * Filled from intent extras in onCreate; each is null when the starting intent lacks that
     * extra.
     */
    String strName,strEmail,strProf,strMobile;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent =getIntent();
        strName = intent.getStringExtra("strName");
        strMobile = intent.getStringExtra("strMobile");
        strEmail = intent.getStringExtra("strEmail");
        strProf = intent.getStringExtra("strProf");

        busyWait = (ProgressBar) findViewById(R.id.progressBar);
        // Tints the spinner with the page colour; it stays hidden until a send starts.
        busyWait.getIndeterminateDrawable().setColorFilter(getResources().getColor
                (R.color.colorPageBackground), PorterDuff.Mode.MULTIPLY);
        busyWait.setVisibility(View.GONE);

        Button btnSend = (Button) findViewById(R.id.send_button);
        common = new Common(getApplicationContext());
        if (btnSend != null) {
            btnSend.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns false so the touch effect from Common does not swallow the event and
                    // the click listener still fires.
                    common.onButtonTouch(v,event);
                    return false;
                }
            });

            btnSend.setOnClickListener(mOnClickListener);
        }

    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the spinner and disables each field as it is read, so the text cannot change
            // while the request is in flight.
            busyWait.setVisibility(View.VISIBLE);
            etAnsw1 = (EditText) findViewById(R.id.comment);
            etAnsw1.setEnabled(false);
            strAnsw1 = etAnsw1.getText().toString();
            // Placeholder text (compared ignoring case) or an empty field counts as no comment.
            if(strAnsw1.equalsIgnoreCase("Comments if any ")||strAnsw1.equals("")) strAnsw1= "No comments";

            etAnsw2 = (EditText) findViewById(R.id.comment2);
            etAnsw2.setEnabled(false);
            strAnsw2 = etAnsw2.getText().toString();
            if(strAnsw2.equalsIgnoreCase("Comments if any ")||strAnsw2.equals("")) strAnsw2= "No comments";

            etAnsw3 = (EditText) findViewById(R.id.comment3);
            etAnsw3.setEnabled(false);
            strAnsw3 = etAnsw3.getText().toString();
            if(strAnsw3.equalsIgnoreCase("Comments if any ")||strAnsw3.equals("")) strAnsw3= "No comments";

            // All three fields counting as empty, including a typed "No comments" in any case,
            // rejects the send, puts the error on the first field and re-enables the inputs.
            if(strAnsw3.equalsIgnoreCase("No comments") && strAnsw2.equalsIgnoreCase("No comments") && strAnsw1.equalsIgnoreCase("No comments")){
                etAnsw1.setError(getString(R.string.strError));
                busyWait.setVisibility(View.GONE);
                enableInputs();
                return;}

            // Clears the first field's error as soon as it holds any text.
            etAnsw1.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (etAnsw1.getText().length() > 0) {
                        etAnsw1.setError(null);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (etAnsw1.getText().length() > 0) {
                        etAnsw1.setError(null);

                    }

                }});

            // Send stays disabled until this request fails, so a second tap posts no duplicate.
            v.setEnabled(false);
            // A new client is built per send; with 10 second connect, read and write timeouts, a
            // stalled server ends in onFailure after about 10 seconds.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Field names are the form keys the server reads: the four profile values from the
            // extras plus the three comments.
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("aName", strName)
                    .addFormDataPart("aMobile", strMobile)
                    .addFormDataPart("aEmail", strEmail)
                    .addFormDataPart("aProf", strProf)
                    .addFormDataPart("aComment1", strAnsw1)
                    .addFormDataPart("aComment2", strAnsw2)
                    .addFormDataPart("aComment3", strAnsw3)
                    .build();
            Request request = new Request.Builder()
                    .url("https://conference.example/app/conf/bionetworking.php")
                    .post(formBody)
                    .build();
            Call call = mOkHttpClient.newCall(request);
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the UI
            // thread.
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DisplayError();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    HandleResponse(response);
                }
            });
        }};
    /**
     * Expects a body like {"Result":{"res":"PASS"}}; a missing key or malformed JSON throws
     * JSONException, which is reported the same way as a network failure.
     */
    public void HandleResponse(Response response){
        String jsonData = null;
        try {
            // The body can be read only once, so it is turned into a string here and parsed from
            // that.
            jsonData = response.body().string();
            JSONObject Jobject = new JSONObject(jsonData);
            JSONObject Result = Jobject.getJSONObject("Result");
            String Res = Result.getString("res");

            // This code runs on the OkHttp thread, so every view change and toast is posted to the
            // main looper.
            Handler mHandler = new Handler(Looper.getMainLooper());
            if(Res.equals("PASS")){
                mHandler.post(new Runnable() {
                    public void run() {
                        busyWait.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(NetworkActivity.this, "Feedback Sent Successfully!", Toast.LENGTH_SHORT);
                        toast.show();
                        // On "PASS" the activity finishes, dropping the user back to the previous
                        // screen.
                        finish();

                    }
                });

            }else if(Res.equals("FAIL")){
                mHandler.post(new Runnable() {
                    public void run() {
                        busyWait.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(NetworkActivity.this, "Feedback Failed", Toast.LENGTH_SHORT);
                        toast.show();
                        enableInputs();


                    }
                });} else {
                mHandler.post(new Runnable() {
                    public void run() {
                        busyWait.setVisibility(View.GONE);
                        Toast toast = Toast.makeText(NetworkActivity.this, "Feedback Failed", Toast.LENGTH_SHORT);
                        toast.show();
                        enableInputs();


                    }
                });
            }

        } catch (IOException | JSONException e) {
            DisplayError();

        }
    }
    /** Gives the fields and Send back after a rejected or failed send, for the user to retry. */
    private void enableInputs() {
        etAnsw1.setEnabled(true);
        etAnsw2.setEnabled(true);
        etAnsw3.setEnabled(true);
        findViewById(R.id.send_button).setEnabled(true);
    }

    public void DisplayError(){

        // Called from both onFailure and HandleResponse's catch, so it must post to the main
        // thread itself.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                busyWait.setVisibility(View.GONE);
                enableInputs();
                // Passes false for finishStatus, the same flag NavigationDrawerFragment uses for
                // its dialog.
                common.showAlertDialog(NetworkActivity.this, "Network error", "Check Your Network Connection", false);
            }
        });
    }

}
