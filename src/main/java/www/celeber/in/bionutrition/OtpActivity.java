/*
 * Verifies a mobile number with a one-time code. On creation it loads the stored registration
 * record, asks the server to text a code to the stored number, and keeps the code that comes back
 * in the reply. The submit button compares the typed code with that returned code. On a match it
 * rewrites the record with an Activated first line and opens LandingActivity. The resend button
 * repeats the request and is held disabled by a sixty-second CountDownTimer. Replies arrive on an
 * OkHttp worker thread, so HandleResponse and DisplayError post their UI changes to the main
 * looper, and strOtp is the state shared between that thread and the click handler.
 */
package www.celeber.in.bionutrition;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity {

    Common common;
    Context context;
    String strEmail;
    String strMobile;
    String strName;
    String strProf;
    /**
     * Filled by common.fileRead. Only positions 1 to 4 are read below, as mobile, name, email and
     * profession, which is the order the record is written after its status line.
     */
    String[] strArray = new String[20];
    /**
     * Set from the server reply in HandleResponse. It stays null until a reply is parsed, so a
     * submit before then never matches.
     */
    String strOtp;
    EditText txtOtp;
    String strText;
    ProgressBar busyWait;
    /**
     * Assigned at the end of onCreate. The resend click handler reads this field only when
     * clicked, and by then it is set.
     */
    CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        context = this.getBaseContext();
        common = new Common(getBaseContext());
        // Without the stored record there is no number to verify, so the activity closes.
        if(!common.fileRead("confdata", strArray)) {
            //This shall never happen!
            Toast.makeText(getBaseContext(),"Registration Failed!",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // With no connection only the alert is shown; none of the views, listeners or the first
        // send are set up.
        if (!common.isConnectingToInternet()) {
            common.showAlertDialog(this, getString(R.string.strNoInternet), getString(R.string.strConnectInternet), false);
            return;
        } else {
            strMobile = strArray[1].toString();
            strName = strArray[2].toString();
            strEmail = strArray[3].toString();
            strProf = strArray[4].toString();

            strText="Please type the verification code \n sent to " + strMobile;
            TextView textView =  (TextView) this.findViewById(R.id.txtMobile);
            textView.setText(strText);
            txtOtp =  (EditText)findViewById(R.id.txtOtp);
            busyWait = (ProgressBar) findViewById(R.id.progressBar);
            busyWait.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPageBackground), PorterDuff.Mode.MULTIPLY);

            // The first code request goes out as soon as the screen opens; the resend button only
            // repeats it.
            sendsms();

            Button btnOTP = (Button)findViewById(R.id.btnSubmit);
            if(btnOTP != null) {
                btnOTP.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        common.onTouch(v,event);
                        // Returning false lets the click listener still receive the tap after
                        // common.onTouch has handled the touch.
                        return false;
                    }
                });

                btnOTP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!common.isConnectingToInternet()) {
                            common.showAlertDialog(OtpActivity.this, getString(R.string.strNoInternet), getString(R.string.strConnectInternet), false);
                            return;
                        }
                        // Empty input is flagged on the field itself instead of being counted as a
                        // failed match.
                        if (TextUtils.isEmpty(txtOtp.getText().toString())) { txtOtp.setError("OTP can not be empty!"); return;}

                        // Compare literally; the typed code must not be treated as a pattern
                        if(txtOtp.getText().toString().equals(strOtp)){
                            String strData;
                            // Uses the same five-line layout as the record loaded in onCreate,
                            // with the first line set to Activated and the other four values
                            // written back unchanged.
                            strData = "Activated" + "\n" + strMobile + "\n" + strName + "\n" + strEmail + "\n" + strProf;
                            // If the record can't be saved, the user stays on this screen and can
                            // submit again.
                            if (!common.fileWrite("confdata", strData)) {
                                Toast.makeText(context,"OTP Verification Failed",Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                Toast.makeText(context,"OTP Verified!",Toast.LENGTH_SHORT).show();
                            }
                            Intent myintent = new Intent(getApplicationContext(), LandingActivity.class );
                            myintent.putExtra("bGuest","No");
                            startActivity(myintent);
                            // finish removes this screen from the back stack, so Back from the
                            // landing page does not return to code entry.
                            finish();
                        } else {
                            Toast.makeText(getBaseContext(),"OTP Verification Failed!",Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                });
            }

            // Resend button
            final Button btnSMS = (Button)findViewById(R.id.btnResend);
            if (btnSMS != null) {
                btnSMS.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        common.onTouch(v,event);
                        return false;
                    }
                });

                btnSMS.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!common.isConnectingToInternet()) {
                            common.showAlertDialog(OtpActivity.this, getString(R.string.strNoInternet), getString(R.string.strConnectInternet), false);
                            return;
                        }
                        //Disable
                        btnSMS.setClickable(false);
                        btnSMS.setEnabled(false);
                        busyWait.setVisibility(View.VISIBLE);
                        resendTimer.start();
                        sendsms();
                        return;
                    }
                });
            }

            // Counts down 60000 ms in 1000 ms steps and starts right away, so the resend label
            // counts down from the moment the screen opens. For example, 42000 ms left gives the
            // label 42s through integer division.
            resendTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    btnSMS.setText(Long.toString(millisUntilFinished / 1000 ) + "s" );
                }
                public void onFinish() {
                    //Enable
                    btnSMS.setText("Resend");
                    btnSMS.setClickable(true);
                    btnSMS.setEnabled(true);
                }
            }.start();
        }

    }

    /**
     * Builds a new client per call with 10-second connect, read and write limits, and posts the
     * stored mobile number as the multipart field aMobile. enqueue returns at once, and the
     * outcome arrives on an OkHttp background thread.
     */
    private void sendsms(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("aMobile",strMobile);

        Request request = new Request.Builder()
                .url("https://appserver.example/app/conf/biosendsms.php")
                .post(formBody.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors and timeouts arrive here.
                DisplayError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HandleResponse(response);
            }
        });

    }

    /**
     * Can be called from the network thread because the view changes are posted to the main
     * looper. It hides the progress bar and shows the network error alert.
     */
    public void DisplayError() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                busyWait.setVisibility(View.GONE);
                common.showAlertDialog(OtpActivity.this, getString(R.string.netwrkErr), getString(R.string.netwrkErrMsg), false);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Runs on the OkHttp callback thread and expects a body shaped like
     * {"Result":{"res":...,"otp":...}}. A missing key or malformed JSON throws JSONException,
     * which is reported through DisplayError.
     */
    public void HandleResponse(Response response)
    {
        try {
            //Get the stream
            String jsonBody = null;
            JSONObject jsonObject = null;
            JSONObject Result = null;
            String res;

            jsonBody = response.body().string();
            jsonObject =	new JSONObject(jsonBody);
            Result =	jsonObject.getJSONObject("Result");
            res = Result.getString("res");
            // Stored before res is checked, so a FAIL reply that still carries an otp value also
            // replaces the previous code.
            strOtp = Result.getString("otp");

            Handler mainHandler = new Handler(Looper.getMainLooper());
            // A reply whose res is neither PASS nor FAIL posts nothing, so the progress bar keeps
            // its current visibility.
            if(res.equals("PASS")) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        busyWait.setVisibility(View.GONE);
                        // Shown after every successful send, including the first one from
                        // onCreate.
                        Toast.makeText(context, "OTP resent", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(myRunnable);

            } else if(res.equals("FAIL")) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        busyWait.setVisibility(View.GONE);
                        Toast.makeText(context, "Sending OTP failed, Try again!", Toast.LENGTH_SHORT).show();
                    }
                };
                mainHandler.post(myRunnable);
            }
            return;
        } catch (IOException |JSONException e)   {
            DisplayError();
        }
    }
}
