/*
 * Checks a typed email and password against the single account saved in default shared preferences
 * and, on a match, marks the user as logged in and opens UserVideoActivity. The saved email,
 * password and optional salt are read once in onCreate. Each click of the login button then
 * validates both fields, comparing the password in the form storedForm gives it. A visibility
 * toggle and a length warning act on the password field, and opening the screen logs an analytics
 * event.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.R;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;

    public TextView loginButton;
    public EditText emailEdit;
    public EditText passwordEdit;
    public ImageView passwordEye;
    public Toolbar toolbar;
    /**
     * Both flags are recomputed on every click of the login button and are read only at the end of
     * that same click.
     */
    public boolean isEmailValid = false;
    public boolean isPasswordValid = false;
    public String savedEmail;
    public String savedPassword;
    public String savedSalt;
    /**
     * Holds "Hide" or "Show"; it starts as "Hide", so the first tap of the eye reveals the text.
     */
    public String passwordState = "Hide";

    /** A typed password in the form the account keeps it: hashed with its salt, or as typed for an older account. */
    public String storedForm(String typed) {
        // The salt is kept as Base64 text and decoded to bytes before hashing; text that is not
        // valid Base64 makes Base64.decode throw IllegalArgumentException.
        return savedSalt == null ? typed : RegistrationActivity.hashPassword(typed, Base64.decode(savedSalt, Base64.NO_WRAP));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        this.passwordEye = (ImageView) findViewById(R.id.pass_eye);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.emailEdit = (EditText) findViewById(R.id.et_emailAddress);
        this.passwordEdit = (EditText) findViewById(R.id.et_password);
        this.loginButton = (TextView) findViewById(R.id.login);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LoginActivity.this.onBackPressed();
            }
        });
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both default to "", so with no saved account an empty email is caught as required and
        // any other email fails the equality check, which means login can never succeed.
        this.savedEmail = defaultSharedPreferences.getString("email", "");
        this.savedPassword = defaultSharedPreferences.getString("password", "");
        // An account saved before passwords were hashed has no salt and holds the password itself.
        this.savedSalt = defaultSharedPreferences.getString("salt", null);
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            // Both fields are checked on each click, so both errors can show at once instead of
            // stopping at the first one.
            public void onClick(View view) {
                if (LoginActivity.this.emailEdit.getText().toString().isEmpty()) {
                    LoginActivity.this.emailEdit.setError(LoginActivity.this.getResources().getString(R.string.required));
                    LoginActivity.this.isEmailValid = false;
                } else if (!LoginActivity.this.savedEmail.equals(LoginActivity.this.emailEdit.getText().toString())) {
                    LoginActivity.this.emailEdit.setError(LoginActivity.this.getResources().getString(R.string.error_emailnotvalid));
                    LoginActivity.this.isEmailValid = false;
                } else {
                    LoginActivity.this.isEmailValid = true;
                }
                if (LoginActivity.this.passwordEdit.getText().toString().isEmpty()) {
                    LoginActivity.this.passwordEdit.setError(LoginActivity.this.getResources().getString(R.string.required));
                    LoginActivity.this.isPasswordValid = false;
                } else if (!LoginActivity.this.savedPassword.equals(LoginActivity.this.storedForm(LoginActivity.this.passwordEdit.getText().toString()))) {
                    LoginActivity.this.passwordEdit.setError(LoginActivity.this.getResources().getString(R.string.not_match));
                    LoginActivity.this.isPasswordValid = false;
                } else {
                    LoginActivity.this.isPasswordValid = true;
                }
                if (LoginActivity.this.isEmailValid && LoginActivity.this.isPasswordValid) {
                    // The login screen is finished before the next one starts, so back from
                    // UserVideoActivity does not return here.
                    LoginActivity.this.finish();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                    // MainActivity reads this value when its login icon is tapped and sends "yes"
                    // straight to UserVideoActivity; apply writes to disk in the background, but
                    // the in-memory value changes at once.
                    editor.putString("isRegistration", "yes");
                    editor.apply();
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, UserVideoActivity.class));
                    Toast.makeText(LoginActivity.this, "Successfully login", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.passwordEye.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (LoginActivity.this.passwordState.equals("Show")) {
                    LoginActivity.this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    LoginActivity.this.passwordState = "Hide";
                    LoginActivity.this.passwordEye.setImageResource(R.drawable.ic_password_hide);
                } else {
                    LoginActivity.this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    LoginActivity.this.passwordEye.setImageResource(R.drawable.ic_password_visible);
                    LoginActivity.this.passwordState = "Show";
                }
                // Puts the cursor at the end of the text after the transformation is swapped; a
                // 6-character password leaves it at position 6.
                LoginActivity.this.passwordEdit.setSelection(LoginActivity.this.passwordEdit.getText().length());
            }
        });
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // Only warns: nine or more characters set the error, eight do not, and typing is
                // not blocked.
                if (editable.toString().length() > 8) {
                    LoginActivity.this.passwordEdit.setError(LoginActivity.this.getResources().getString(R.string.maximum_character));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Logs one event with no parameters each time the screen is created, including after a
        // recreation such as rotation.
        analytics = FirebaseAnalytics.getInstance(LoginActivity.this);
        Bundle eventParams = new Bundle();
        analytics.logEvent("vsd__LoginActivity", eventParams);
    }
}
