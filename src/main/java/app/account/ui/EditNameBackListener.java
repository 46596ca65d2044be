/*
 * Title-bar text action for the edit-name screen: the constructor passes its label to the base
 * action, and a click asks the activity to save the name.
 */
package app.account.ui;

import android.view.View;

import com.quavidex.baselibrary.widget.TitleBar;
import com.quavidex.cvideo2.account.activity.EditNameActivity;

public class EditNameBackListener extends TitleBar.TextAction {
    public final EditNameActivity activity;

    public EditNameBackListener(EditNameActivity activity, String rightText) {
        super(rightText);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditNameActivity.saveName(activity);
    }
}
