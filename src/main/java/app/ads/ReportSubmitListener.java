/*
 * Handles the report dialog's submit button. It checks the email and description fields on the
 * player activity, reads the chosen report type from the dialog's radio group, and posts a JSON
 * report for the given video. The checks write the activity's isEmailValid and isDescriptionFilled
 * flags, and both must be true before anything is sent. Each click builds its own Retrofit client
 * and runs the request asynchronously, and ReportCallback shows the outcome.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel;
import com.pribelio.videomaker.videoediting.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClientFactory;
import app.api.VideoApiService;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportSubmitListener implements View.OnClickListener {
    public final Video_player_activity activity;
    public final LinearLayout layout;
    /**
     * Supplies the id of the video being reported.
     */
    public final VideoStatusModel.AllData data;

    public ReportSubmitListener(Video_player_activity activity, LinearLayout layout, VideoStatusModel.AllData data) {
        this.activity = activity;
        this.layout = layout;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        layout.setEnabled(true);
        // Both fields are checked on every click so each can show its own error, and an empty
        // email gets the required message rather than the format message.
        if (activity.emailInput.getText().toString().isEmpty()) {
            activity.emailInput.setError(activity.getResources().getString(R.string.required));
            activity.isEmailValid = false;
        } else {
            String email = activity.emailInput.getText().toString();
            boolean emailValid = (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches());
            if (!emailValid) {
                activity.emailInput.setError(activity.getResources().getString(R.string.error_emailnotvalid));
                activity.isEmailValid = false;
            } else {
                activity.isEmailValid = true;
            }
        }

        if (activity.descriptionInput.getText().toString().isEmpty()) {
            activity.descriptionInput.setError(activity.getResources().getString(R.string.required));
            activity.isDescriptionFilled = false;
        } else {
            activity.isDescriptionFilled = true;
        }
        if (activity.isEmailValid && activity.isDescriptionFilled) {

            int videoId = data.id;
            // This stays empty unless one of the three known buttons is checked, because
            // getCheckedRadioButtonId returns -1 when none is and -1 matches no branch.
            String reportType = "";
            RadioGroup radioGroup = activity.reportDialog.findViewById(R.id.report_group);
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == R.id.report_sexual) {
                // The type sent to the server is the button's visible label text, not its id.
                reportType = ((RadioButton) activity.reportDialog.findViewById(R.id.report_sexual)).getText().toString();
            } else if (selectedId == R.id.report_violent) {
                reportType = ((RadioButton) activity.reportDialog.findViewById(R.id.report_violent)).getText().toString();
            } else if (selectedId == R.id.report_other) {
                reportType = ((RadioButton) activity.reportDialog.findViewById(R.id.report_other)).getText().toString();
            }

            if (reportType.length() != 0) {

                // The dialog closes only once a type is chosen, while a missing type keeps it open
                // and shows a toast instead.
                activity.reportDialog.dismiss();

                if (activity.descriptionInput.getText().toString().length() == 0) {
                    Toast.makeText(activity, "Please add a reason...", Toast.LENGTH_SHORT).show();
                }
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("video_id", videoId);
                    paramObject.put("report_type", reportType);
                    paramObject.put("description", activity.descriptionInput.getText().toString());
                    paramObject.put("emailid", activity.emailInput.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON text is sent as a UTF-8 application/json body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Connect, write and read each get a five-minute limit before the call fails into
                // onFailure.
                TimeUnit unit = TimeUnit.MINUTES;
                clientBuilder.connectTimeout(5L, unit);
                clientBuilder.writeTimeout(5L, unit);
                clientBuilder.readTimeout(5L, unit);
                OkHttpClient client = clientBuilder.build();
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // The base URL is built from ApiClientFactory.HOST and must end in a slash, or
                // Retrofit rejects it when it resolves the relative path of reportVideo.
                retrofitBuilder.baseUrl("http://" + ApiClientFactory.HOST + "/portal/videoconsole/api/");
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                // use the client with the five-minute timeouts
                retrofitBuilder.client(client);
                // enqueue returns at once, and ReportCallback runs later on the main thread with
                // the result.
                retrofitBuilder.build().create(VideoApiService.class).reportVideo(body).enqueue(new ReportCallback(activity));
            } else {
                Toast.makeText(activity, "Please select type...", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
