/*
 * Shows a rating dialog where tapping one of five images fills that many hearts, with buttons to
 * dismiss, share the app through a chooser, or open the store page. onCreate wires the views,
 * acquires a partial wake lock and reads a launch counter from default shared preferences. The OK
 * button writes that counter back incremented, and onStop releases the wake lock if it is still
 * held. The selected rating only changes the images; nothing here stores it or sends it anywhere.
 */
package app.files;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.R;

public class RateAppDialog extends Dialog implements View.OnClickListener {
    public TextView okText, shareText, titleText;
    public ImageView oneStarView, twoStarView, threeStarView, fourStarView, fiveStarView, notNowButton;
    /**
     * Filled in onCreate in rating order, so index i stands for star i+1; updateStars relies on
     * this order.
     */
    public ImageView[] starViews = new ImageView[5];
    public SharedPreferences prefs;
    /**
     * Value of the "firsttime" preference read in onCreate; the OK button stores this value plus
     * one.
     */
    public int firstTimeCount;
    /**
     * Number of filled hearts, from 1 to 5 after a tap; it starts at 3, so the dialog opens with
     * three filled.
     */
    public int rating = 3;

    public Context context;
    public PowerManager.WakeLock wakeLock;

    public RateAppDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Fills each image whose index is below rating and blanks the rest. For rating 2, indexes 0
     * and 1 get ic_heart_fill and indexes 2 to 4 get ic_heart_blank. It must run only after
     * onCreate has filled starViews, or the loop reaches null entries.
     */
    public final void updateStars() {
        for (int i = 0; i < starViews.length; i++) {
            if (i < rating) {
                starViews[i].setImageResource(R.drawable.ic_heart_fill);
            } else {
                starViews[i].setImageResource(R.drawable.ic_heart_blank);
            }
        }
    }

    /**
     * Maps each star image's id to its position and redraws; clicks from any other view leave
     * rating unchanged.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.one_call_result_imageView) {
            rating = 1;

            updateStars();
        } else if (v.getId() == R.id.two_call_result_imageView) {
            rating = 2;

            updateStars();
        } else if (v.getId() == R.id.three_call_result_imageView) {
            rating = 3;

            updateStars();
        } else if (v.getId() == R.id.four_call_result_imageView) {
            rating = 4;

            updateStars();
        } else if (v.getId() == R.id.five_call_result_imageView) {
            rating = 5;
            updateStars();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_app_dialog);
        // A transparent window background, so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Held while the dialog shows; onStop lets it go.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MyWakeLock");
        wakeLock.acquire();

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when the key has never been written.
        firstTimeCount = this.prefs.getInt("firsttime", 0);

        titleText = findViewById(R.id.title);
        okText = findViewById(R.id.tv_ok);
        notNowButton = findViewById(R.id.tv_not);
        shareText = findViewById(R.id.shareapp);
        titleText.setText("Do you like " + context.getResources().getString(R.string.app_name) + "?");

        oneStarView = findViewById(R.id.one_call_result_imageView);
        twoStarView = findViewById(R.id.two_call_result_imageView);
        threeStarView = findViewById(R.id.three_call_result_imageView);
        fourStarView = findViewById(R.id.four_call_result_imageView);
        fiveStarView = findViewById(R.id.five_call_result_imageView);

        oneStarView.setOnClickListener(this);
        twoStarView.setOnClickListener(this);
        threeStarView.setOnClickListener(this);
        fourStarView.setOnClickListener(this);
        fiveStarView.setOnClickListener(this);


        // Must come before the updateStars call below, which walks this array.
        starViews[0] = oneStarView;
        starViews[1] = twoStarView;
        starViews[2] = threeStarView;
        starViews[3] = fourStarView;
        starViews[4] = fiveStarView;

        updateStars();
        // Not now only dismisses and leaves the stored counter unchanged.
        this.notNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RateAppDialog.this.dismiss();
            }
        });
        // Dismisses first, then sends a plain-text share intent with the app name as subject and
        // the share message plus the store link as body. Any exception from building or starting
        // the chooser is swallowed.
        this.shareText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RateAppDialog.this.dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, RateAppDialog.this.context.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, RateAppDialog.this.context.getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=com.pribelio.videomaker.videoediting\n\n");
                    RateAppDialog.this.context.startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });


        this.okText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // commit writes synchronously, so the incremented count is persisted before the
                // store activity is started.
                SharedPreferences.Editor editor = RateAppDialog.this.prefs.edit();
                editor.putInt("firsttime", RateAppDialog.this.firstTimeCount + 1);
                editor.commit();
                String appId = context.getPackageName();
                try {
                    // Tries the market scheme first; if no activity handles it, falls back to the
                    // web details page for the same package name.
                    RateAppDialog.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    RateAppDialog.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
                }
                // The toast and the dismissal run after whichever store intent was started.
                Toast.makeText(RateAppDialog.this.context, "Thanks for rating....", Toast.LENGTH_SHORT).show();
                RateAppDialog.this.dismiss();
            }
        });

    }

    /**
     * isHeld guards the release, because releasing a lock that is not held throws.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
