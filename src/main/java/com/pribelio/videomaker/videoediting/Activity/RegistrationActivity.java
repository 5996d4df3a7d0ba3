/*
 * Collects a username, email and password, checks all three each time the action button is tapped,
 * and on success stores the account in the default shared preferences before opening
 * LoginActivity. initViews binds the views and wires every listener, so onCreate must call it
 * after setContentView. The three validation results are boolean fields that the click handler
 * overwrites on each tap and reads together at the end. The static hashPassword turns a password
 * and salt into the stored string. The eye icons and text watchers only change how the password
 * fields look and which errors they show.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.R;

import androidx.appcompat.app.AppCompatActivity;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class RegistrationActivity extends AppCompatActivity {
    public FirebaseAnalytics analytics;

    public TextView loginButton;
    public EditText usernameInput;
    public EditText confirmPasswordInput;
    public EditText emailInput;
    public EditText passwordInput;
    /**
     * Each toggle field holds "Hide" while its field masks the text and "Show" while the text is
     * visible; starting at "Hide" means the first tap on an eye reveals the password.
     */
    public String confirmPasswordToggleState = "Hide";
    public String passwordToggleState = "Hide";
    /**
     * Set by the button handler on every tap and read only at the end of that same handler, so a
     * value left over from an earlier tap never decides registration.
     */
    public boolean isEmailValid;
    public boolean isPasswordValid;
    public boolean isUsernameValid;
    public ImageView passEye;
    public ImageView confirmPassEye;
    public Toolbar toolbar;

    private void initViews(){
        passEye =  findViewById(R.id.pass_eye);
        confirmPassEye =  findViewById(R.id.con_pass_eye);
        toolbar =  findViewById(R.id.toolbar);
        usernameInput =  findViewById(R.id.username);
        passwordInput =  findViewById(R.id.password);
        emailInput =  findViewById(R.id.emailAddress);
        loginButton =  findViewById(R.id.login);
        confirmPasswordInput =  findViewById(R.id.confirm_password);

        // The toolbar's navigation icon behaves like the system back button.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three checks runs whatever the others found, so every bad field gets
                // its error on the same tap instead of one at a time.
                if (emailInput.getText().toString().isEmpty()) {
                    emailInput.setError(getResources().getString(R.string.required));
                    isEmailValid = false;
                } else {
                    String email = emailInput.getText().toString();

                    // A non-empty email that fails the platform email pattern, for example
                    // "name@", gets the not-valid error.
                    if (TextUtils.isEmpty(email)|| !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        emailInput.setError(getResources().getString(R.string.error_emailnotvalid));
                        isEmailValid = false;
                    } else {
                        isEmailValid = true;
                    }
                }
                if (passwordInput.getText().toString().isEmpty()) {
                    passwordInput.setError(getResources().getString(R.string.required));
                    isPasswordValid = false;
                } else {
                    // Only a password of exactly eight characters passes. "abc" (3) gets
                    // password_error. A nine-character one is rejected here without a new error,
                    // because the text watcher below has already flagged it. "abcdefgh" goes on to
                    // the confirm check.
                    if (passwordInput.getText().length() < 8) {
                        passwordInput.setError(getResources().getString(R.string.password_error));
                        isPasswordValid = false;
                    } else if (passwordInput.getText().length() > 8) {
                        isPasswordValid = false;
                    } else {
                        // The confirm field is compared only once the length is right, and a
                        // mismatch puts the error on the confirm field rather than on the password
                        // field.
                        if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                            isPasswordValid = true;
                        } else {
                            confirmPasswordInput.setError(getResources().getString(R.string.not_match));
                            isPasswordValid = false;
                        }
                    }
                }

                if (usernameInput.getText().toString().isEmpty()) {
                    usernameInput.setError(getResources().getString(R.string.required));
                    isUsernameValid = false;
                } else {
                    isUsernameValid = true;
                }

                // Nothing is saved unless all three flags are true; on a failed tap the errors set
                // above stay on the fields and the user remains on this screen.
                if (isEmailValid && isPasswordValid && isUsernameValid) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegistrationActivity.this);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The key names tie this data to the code that reads the account back;
                    // renaming one leaves values saved earlier under the old key.
                    editor.putString("username", usernameInput.getText().toString());
                    editor.putString("email", emailInput.getText().toString());
                    // Only a salted hash of the password is kept; LoginActivity hashes what is typed
                    // the same way.
                    byte[] salt = new byte[16];
                    // A fresh 16-byte random salt per registration means two accounts with the
                    // same password store different hashes. The salt is saved next to the hash
                    // because the hash cannot be recomputed without it.
                    new SecureRandom().nextBytes(salt);
                    // NO_WRAP keeps the Base64 on one line: 16 bytes encode to 24 characters with
                    // no trailing newline.
                    editor.putString("salt", Base64.encodeToString(salt, Base64.NO_WRAP));
                    editor.putString("password", hashPassword(passwordInput.getText().toString(), salt));
                    editor.putString("isRegistration", "OnlyRegistration");
                    // apply writes asynchronously, so the activity can finish without waiting on
                    // disk.
                    editor.apply();
                    // Finishing first takes this screen off the back stack, so back from the login
                    // screen does not return to the filled-in form.
                    finish();
                    startActivity(new Intent(RegistrationActivity.this, LoginActivity.class));
                    Toast.makeText(getApplicationContext(), "Registration Successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        passEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordToggleState.equals("Show")) {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleState = "Hide";
                    passEye.setImageResource(R.drawable.ic_password_hide);
                } else {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passEye.setImageResource(R.drawable.ic_password_visible);
                    passwordToggleState = "Show";
                }
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end of the text.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        confirmPassEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (confirmPasswordToggleState.equals("Show")) {
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordToggleState = "Hide";
                    confirmPassEye.setImageResource(R.drawable.ic_password_hide);
                } else {
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPassEye.setImageResource(R.drawable.ic_password_visible);
                    confirmPasswordToggleState = "Show";
                }
                confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Warns as soon as the text grows past eight characters. This is the only error an
                // over-long password gets, since the button handler sets none for that case.
                if (s.toString().length() > 8) {
                    passwordInput.setError(getResources().getString(R.string.maximum_character));
                }
            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Same eight-character limit for the confirm field; this watcher is the only place
                // that reports an over-long confirmation.
                if (s.toString().length() > 8) {
                    confirmPasswordInput.setError(getResources().getString(R.string.maximum_character));
                }
            }
        });

    }

    /** The stored form of a password: PBKDF2 of it with the account's salt, in Base64. */
    public static String hashPassword(String password, byte[] salt) {
        // 100000 iterations and a 256-bit key length give 32 bytes, which Base64 with NO_WRAP
        // turns into a 44-character string. The same password and salt always yield the same
        // string, so a typed password can be compared with the stored one.
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 100000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // initViews must run after setContentView, because it looks up views that exist only once
        // the layout is inflated.
        initViews();

        analytics= FirebaseAnalytics.getInstance(this);
        Bundle eventParams=new Bundle();
        // Logs one screen-open event with an empty parameter bundle each time the activity is
        // created, including re-creation after a configuration change.
        analytics.logEvent("vsd__RegistrationActivity",eventParams);

    }


}
