/*
 * Acts as the home screen. It goes fullscreen without a title, stores a default player name when
 * none exists, and restores a Hindi language choice. It also wires each button to its handler.
 * Starting a quiz saves the checked language and opens ActQuiz. The other buttons open scores,
 * edit the name, rate, share, open the privacy page or clear the seen marks on questions. A Volley
 * request fetches a JSON array of settings and saves changed values through clsUtility. The saved
 * new-version value decides whether an update Snackbar appears. The queue made for that request is
 * kept in a field so onDestroy can stop it.
 */
package bravevo.gk.game.play.com;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class MainActivity extends AppCompatActivity {

    Button btnStartQuiz, btnScore, btnPName;
    TextView btnRateIt, btnShareIt, btnResetQFlag, btnPrivacyPolicy;

    /**
     * Used when no name is stored yet. It is also used when the name dialog is closed with an
     * entry that is empty after trimming and quote removal.
     */
    String PlayerNameDefault = "Player-1";
    /**
     * Assigned only inside getData_From_Volley, which onCreate calls before onDestroy can run, so
     * the field is set by the time it is stopped.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. Requesting them after content
        // is set throws, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        btnStartQuiz = (Button) findViewById(R.id.idbtnStartQuiz);
        btnScore = (Button) findViewById(R.id.idbtnScore);
        btnPName = (Button) findViewById(R.id.idbtnPName);
        btnRateIt = (TextView) findViewById(R.id.idbtnRateIt);
        btnShareIt = (TextView) findViewById(R.id.idbtnShareIt);
        btnResetQFlag = (TextView) findViewById(R.id.idbtnResetQFlag);
        btnPrivacyPolicy = (TextView) findViewById(R.id.idbtnPrivacyPolicy);

        // Seeds the name on first launch, so the name dialog later has a stored value to show and
        // edit.
        String sPlayerName = clsUtility.getPName(this);
        if (sPlayerName == null)
            clsUtility.setPName(this, PlayerNameDefault);

        String sQLang = clsUtility.getQLang(this);
        if (sQLang != null) {
            // Only the Hindi button is checked here, and the match ignores case, so "hindi" or
            // "Hindi" both select it. Any other stored value leaves the layout's default checked
            // button as it is.
            if (sQLang.toUpperCase().equals("HINDI")) {
                RadioButton rb = (RadioButton) findViewById(R.id.idrbHindi);
                rb.setChecked(true);
            }
        }

        // Runs on every onCreate, so both counters restart each time this activity is created.
        clsUtility.setPVCount(this,1);
        clsUtility.setQuizPlayCount(this,0);

        // Listeners are attached only after the findViewById calls above, because each handler
        // works on one of those fields.
        func_btnStartQuiz_OnClick();
        func_btnScore_OnClick();
        func_btnPName_OnClick();
        func_btnRateIt_OnClick();
        func_btnShareIt_OnClick();
        func_btnResetQFlag_OnClick();
        func_btnPrivacyPolicy_OnClick();

        // Fetch remote settings (latest app version, ad id) for this version
        String myURL = "http://www.app-config.example/zzzBraveVo_" + getString(R.string.app_ver_name_now) + ".txt";
        // The request runs asynchronously. The update check below therefore reads the version
        // saved by an earlier response, not by this one.
        getData_From_Volley(myURL);

        String sNewAppVer = clsUtility.getsp_newAppVer(this);
        // The Snackbar shows only when a stored version exists and differs from this build's
        // version name. For example, stored "1.5" against current "1.4" shows it, while "" or
        // "1.4" does not. Any difference counts, not only a higher version.
        if (!sNewAppVer.equals(getString(R.string.app_ver_name_now)) && (!sNewAppVer.equals(""))){
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.coordinatorLayout);
            Snackbar mSnackbar = Snackbar.make(layout,"New update available.", Snackbar.LENGTH_LONG);
            mSnackbar.setAction("Update App", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same store-opening path as the rate button and the back dialog.
                    Rate_App_Func();
                }
            });
            mSnackbar.show();
        }
    }

    private void func_btnStartQuiz_OnClick(){
        btnStartQuiz.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioGroup rg = (RadioGroup) findViewById(R.id.idrgQLang);
                int id = rg.getCheckedRadioButtonId();

                RadioButton rb = (RadioButton) findViewById(id);
                // The visible label of the checked button is stored as the language. That is why
                // onCreate restores the choice by comparing this text with "HINDI".
                String QLang = rb.getText().toString();
                clsUtility.setQLang(MainActivity.this, QLang);
                Intent myIntent = new Intent(getApplicationContext(), ActQuiz.class);
                startActivity(myIntent);
            }

        });
    }

    private void func_btnScore_OnClick(){
        btnScore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(getApplicationContext(), ActScore.class);
                startActivity(myIntent);
            }
        });
    }

    private void func_btnPName_OnClick(){
        btnPName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read on each click, so the dialog always starts from the latest saved name.
                final String sPlayerName = clsUtility.getPName(MainActivity.this);
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_instruction);

                final EditText etPName = (EditText) dialog.findViewById(R.id.idetPName);
                etPName.setText(sPlayerName);

                // Places the cursor after the existing text, so typing continues the name instead
                // of starting before it.
                etPName.setSelection(etPName.getText().length());

                TextView tvDialog = (TextView) dialog.findViewById(R.id.textDialog);
                String sTmp = "";
                sTmp += "\nNote : ";
                sTmp += "\nThere are four Life lines to save your running quiz.";
                sTmp += "\n50/50 (Two) and Change Question (Two)";
                sTmp += "\n";

                tvDialog.setText(sTmp);

                // The name is saved only through this button. Closing the dialog any other way
                // leaves the stored name unchanged.
                Button declineButton = (Button) dialog.findViewById(R.id.declineButton);
                declineButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Trims surrounding spaces and removes every single quote. For example, "
                        // Tom's " becomes "Toms". An entry that ends up empty, such as " ' ",
                        // falls back to PlayerNameDefault.
                        String sPName = etPName.getText().toString().trim().replace("'","");
                        if (sPName.equals(""))
                            clsUtility.setPName(MainActivity.this, PlayerNameDefault);
                        else
                            clsUtility.setPName(MainActivity.this, sPName);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Opens this app's store page by package name through the market: scheme. If no app handles
     * that scheme, startActivity throws ActivityNotFoundException, and the same page opens as a
     * web address instead.
     */
    private void Rate_App_Func() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store page in its own task, outside this app's history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    private void func_btnRateIt_OnClick(){
        btnRateIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Rate_App_Func();
            }
        });
    }

    private void func_btnShareIt_OnClick(){
        btnShareIt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception while building the intent or starting the chooser is caught and
                // ignored, so a failed share simply does nothing.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Kids Quiz (GK)");
                    String link = "http://play.google.com/store/apps/details?id=" + getPackageName();
                    String body = "\nDownload Kids Quiz GK App for your children." +
                            " It is helpfull to learn some General Knowledge with fun and make kids smarter than other.\n\n"
                            + link + " \n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, body);
                    // The chooser asks the user to pick the receiving app each time instead of
                    // using a default.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }

            }
        });
    }

    private void func_btnPrivacyPolicy_OnClick(){
        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Failures to open the page are swallowed by the empty catch, so the tap has no
                // visible effect then.
                try {
                    Uri uri = Uri.parse("https://privacy-policy.example/p/blog-page.html");
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (Exception e) {
                }

            }
        });
    }

    private void func_btnResetQFlag_OnClick(){
        btnResetQFlag.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Confirmation comes first. Cancel closes the dialog without touching the
                // database.
                new AlertDialog.Builder(MainActivity.this)
                    .setTitle("Confirm Re-set")
                    .setMessage("After Resetting App, All questions, (shown in each previous quiz played by you) will be ready to be presented in Next Quiz with all remaining questions. \n\n" +
                            "ऐप रीसेट करने के बाद, आपके द्वारा हर क्विज़ में देखे गए सभी प्रश्न, शेष सभी प्रश्नों के साथ अगली क्विज़ में प्रस्तुत होने के लिए तैयार हो गायेंगे। \n\n" +
                            "Do you want to Reset App?")
                    .setPositiveButton("Reset App", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Checks the file by name first, so no database is opened when the
                                // file is absent; a toast reports that case instead.
                                File database = getDatabasePath("BraveVo_QA.sqlite");
                                if (database.exists()) {
                                    SQLiteDatabase db = clsUtility.OpenSqLiteDatabase(MainActivity.this);
                                    // Has no WHERE clause, so SeenFlag becomes null on every row
                                    // of tblQ. The connection is closed right after the update.
                                    db.execSQL("Update tblQ set SeenFlag=null");
                                    db.close();
                                    Toast.makeText(MainActivity.this, "Reset Done", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainActivity.this, "Nothing to reset...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any failure to open or update the database ends here with an
                                // error toast instead of a crash.
                                Toast.makeText(MainActivity.this, "Reset Error.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action. The activity finishes only through QUIT. The other
        // button opens the store page and leaves this screen in place.
        new AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("Thank you for using this App. \nPlease give your suggestions and feedback by Rate & Review Us.")
                .setPositiveButton("QUIT", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Rate & Review Us", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Rate_App_Func();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each creation starts its own queue in getData_From_Volley, so its threads stop here
        requestQueue.stop();
    }

    /**
     * Builds a JsonArrayRequest for the URL, creates a new request queue, turns off caching and
     * queues the request. Volley delivers the response or error later on the main thread.
     */
    private void getData_From_Volley(String urlJsonObj) {
        // Creating volley request obj
        JsonArrayRequest jsonObjReq = new JsonArrayRequest(urlJsonObj,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Each element is parsed inside its own try. A malformed element, or one
                        // without luVer, is logged and skipped without stopping the rest.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                String luVer = obj.getString("luVer");
                                // luVer acts as a change marker: the other fields are saved only
                                // when it differs from the stored luVer. For example, stored "3"
                                // with response "3" changes nothing, while response "4" stores "4"
                                // and then the fields.
                                if (!luVer.equals(clsUtility.getsp_luVer(MainActivity.this))){
                                    clsUtility.setsp_luVer(MainActivity.this, luVer);

                                    if (obj.has("newAppVer")) {
                                        String newAppVer = obj.getString("newAppVer");
                                        // Empty strings are skipped, so a blank field never
                                        // overwrites a previously saved version.
                                        if (newAppVer.length() > 0) {
                                            clsUtility.setsp_newAppVer(MainActivity.this, newAppVer);
                                        }

                                    }

                                    if (obj.has("adsID01_Ins")) {
                                        String adsID01_Ins = obj.getString("adsID01_Ins");
                                        // Same rule as for newAppVer: only a non-empty ID replaces
                                        // the stored one.
                                        if (adsID01_Ins.length() > 0)
                                            clsUtility.setsp_adsID01_Ins(MainActivity.this, adsID01_Ins);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        requestQueue = Volley.newRequestQueue(this);
        // With caching off, each launch goes to the network instead of reusing a stored response.
        jsonObjReq.setShouldCache(false);
        requestQueue.add(jsonObjReq);
    }

}
