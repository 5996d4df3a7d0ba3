/*
 * Marks the report dialog's submit view as selected once the watched text is non-empty, looking
 * the view up in activity.reportDialog on every change. Only afterTextChanged acts, and the other
 * two callbacks are empty.
 */
package app.ads;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatTextView;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.R;

/**
 * Watches the report dialog's description: like choosing a report type (ReportTypeChangeListener),
 * typing one marks the submit button selected.
 */
public class DescriptionTextWatcher implements TextWatcher {
    public final Video_player_activity activity;

    public DescriptionTextWatcher(Video_player_activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Selection is only ever set, never cleared, so deleting all the text leaves the submit
        // view selected.
        if (s.length() > 0) {
            ((AppCompatTextView) activity.reportDialog.findViewById(R.id.report_submit)).setSelected(true);
        }
    }
}
