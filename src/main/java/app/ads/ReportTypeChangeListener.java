/*
 * Reacts to any change in the report dialog's type selection by marking the submit view as
 * selected, which can drive its selected-state appearance.
 */
package app.ads;

import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.R;

public class ReportTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Video_player_activity activity;

    public ReportTypeChangeListener(Video_player_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // This listener sets the selected flag but never clears it, so after the first pick it
        // stays on while the choice changes.
        if (!((AppCompatTextView) activity.reportDialog.findViewById(R.id.report_submit)).isSelected()) {
            ((AppCompatTextView) activity.reportDialog.findViewById(R.id.report_submit)).setSelected(true);
        }
    }
}
