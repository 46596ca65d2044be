/*
 * Keeps the edit-name screen's controls in step with its input after each edit. A non-empty name
 * enables the save button and shows the clear icon. An empty name disables save and hides the icon
 * with GONE, so the icon takes no layout space.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quavidex.cvideo2.account.activity.EditNameActivity;
import com.quavidex.cvideo2.databinding.ActivityEditNameBinding;

public class EditNameTextWatcher implements TextWatcher {
    public final EditNameActivity activity;

    public EditNameTextWatcher(EditNameActivity activity) {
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
        if (s.toString().length() > 0) {
            activity.saveButton.setEnabled(true);
            ((ActivityEditNameBinding) activity.binding).editDelete.setVisibility(View.VISIBLE);
        } else {
            activity.saveButton.setEnabled(false);
            ((ActivityEditNameBinding) activity.binding).editDelete.setVisibility(View.GONE);
        }
    }
}
