/*
 * Gates entry on a stored agreement flag: if the preference already reads "true", the activity
 * forwards straight to Dicklbert; otherwise it shows the agreement layout. Ticking the checkbox
 * enables the continue button and installs its real click handler, which writes the flag and moves
 * on. Tapping the condition text swaps TermsFragment into MainContainer on the back stack. The
 * flag is both read and written as the string "true", so the two sides must keep that exact value.
 */
package com.nornevex.prizmaeffects.Adler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornevex.prizmaeffects.Barbfdara.AppPreferences;
import com.nornevex.prizmaeffects.John.TermsFragment;
import com.nornevex.prizmaeffects.R;

public class Adleson extends AppCompatActivity implements View.OnClickListener {

    TextView tvcondition;
    RelativeLayout MainContainer;
    Button btncondition;
    CheckBox cbcondition;
    AppPreferences appPrefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        appPrefs =new AppPreferences(Adleson.this);
        if(appPrefs.getAgrement().equals("true"))
        {
            Intent mainIntent = new Intent(Adleson.this, Dicklbert.class);
            Adleson.this.startActivity(mainIntent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            // finish() does not return from onCreate, so findcontrol() and the button disabling
            // below still run on this finishing activity.
            finish();
        }
        findcontrol();
        // Starts disabled so the flag cannot be written before the checkbox is ticked.
        btncondition.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (v.getId()) {
            case R.id.tvcondition:
                TermsFragment fragment = new TermsFragment();
                // addToBackStack makes a back press pop the terms fragment and return to the
                // agreement form instead of closing the activity.
                fragmentManager.beginTransaction().replace(R.id.MainContainer,
                        fragment).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }

    private void findcontrol() {
        MainContainer=(RelativeLayout)findViewById(R.id.MainContainer);
        btncondition=(Button)findViewById(R.id.btncondition);
        // This first listener routes to the activity's onClick, which only handles the condition
        // text, so the button does nothing until the check handler below replaces it.
        btncondition.setOnClickListener(this);
        cbcondition=(CheckBox) findViewById(R.id.cbcondition);
        cbcondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    btncondition.setEnabled(true);
                    // A new listener is installed on every check; unchecking only disables the
                    // button and leaves this one in place for the next check.
                    btncondition.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            appPrefs.setAgrement("true");
                            Intent mainIntent = new Intent(Adleson.this, Dicklbert.class);
                            startActivity(mainIntent);
                            finish();

                        }
                    });
                } else {
                    btncondition.setEnabled(false);
                }
            }
        });
        tvcondition=(TextView)findViewById(R.id.tvcondition);
        tvcondition.setOnClickListener(this);
    }
}
