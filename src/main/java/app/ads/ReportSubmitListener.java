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

import app.api.VideoApiService;

public class ReportSubmitListener implements View.OnClickListener {
    public final Video_player_activity activity;
    public final LinearLayout layout;
    public final VideoStatusModel.AllData data;

    public ReportSubmitListener(Video_player_activity activity, LinearLayout layout, VideoStatusModel.AllData data) {
        this.activity = activity;
        this.layout = layout;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        layout.setEnabled(true);
        Video_player_activity activity = this.activity;
        VideoStatusModel.AllData data = this.data;
        if (activity.emailInput.getText().toString().isEmpty()) {
            activity.emailInput.setError(activity.getResources().getString(R.string.required));
            activity.isReportVisible = false;
        } else {
            String et_email1 = activity.emailInput.getText().toString();
            boolean emailValid = (!TextUtils.isEmpty(et_email1) && Patterns.EMAIL_ADDRESS.matcher(et_email1).matches());
            if (!emailValid) {
                activity.emailInput.setError(activity.getResources().getString(R.string.error_emailnotvalid));
                activity.isReportVisible = false;
            } else {
                activity.isReportVisible = true;
            }
        }

        if (activity.descriptionInput.getText().toString().isEmpty()) {
            activity.descriptionInput.setError(activity.getResources().getString(R.string.required));
            activity.isDownloading = false;
        } else {
            activity.isDownloading = true;
        }
        String et_email = activity.emailInput.getText().toString();
        if (activity.isReportVisible && activity.isDownloading) {

            int videoId = data.id;
            String reportType = "";
            RadioGroup radioGroup = activity.reportDialog.findViewById(R.id.report_group);
            int selectedId = radioGroup.getCheckedRadioButtonId();
            if (selectedId == R.id.report_sexual) {
                reportType = ((RadioButton) activity.reportDialog.findViewById(R.id.report_sexual)).getText().toString();
            } else if (selectedId == R.id.report_violent) {
                reportType = ((RadioButton) activity.reportDialog.findViewById(R.id.report_violent)).getText().toString();
            } else if (selectedId == R.id.report_other) {
                reportType = ((RadioButton) activity.reportDialog.findViewById(R.id.report_other)).getText().toString();
            }

            if (reportType.length() != 0) {

                activity.reportDialog.dismiss();

                String logReport = "Responce: ......et_discription.getText()......." + activity.descriptionInput.getText();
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
                m9.d0_2 body = m9.d0_2.c(m9.u_2.c("application/json; charset=utf-8"), paramObject.toString());

                m9.w_2.b_2 clientBuilder = new m9.w_2.b_2();
                TimeUnit unit = TimeUnit.MINUTES;
                clientBuilder.a(5L, unit);
                clientBuilder.c(5L, unit);
                clientBuilder.b(5L, unit);
                m9.w_2 client = new m9.w_2(clientBuilder);
                x9.y_2.b_2 retrofitBuilder = new x9.y_2.b_2();
                retrofitBuilder.b("http://203.0.113.10/portal/videoconsole/api/");
                retrofitBuilder.a(y9.a_2.c());
                // use the client with the five-minute timeouts
                retrofitBuilder.b = client;
                retrofitBuilder.c().b(VideoApiService.class).reportVideo(body).H(new ReportCallback(activity));
                String logP = "params: .......reportVideo............." + paramObject;
            } else {
                Toast.makeText(activity, "Please select type...", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
