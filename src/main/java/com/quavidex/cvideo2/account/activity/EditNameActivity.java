/*
 * Lets the user edit their nickname, starting from the name passed in the intent extra
 * EXTRA_INIT_NAME. initViews adds a save action to the title bar and attaches EditNameTextWatcher
 * to the field. When a name was passed, it also fills the field and shows the keyboard after a
 * short delay. saveName compares the field with the user stored in MMKV under KEY_USER and sends a
 * rename request only when the name changed and passes the nickname check, with EditNameCallback
 * receiving the response.
 */
package com.quavidex.cvideo2.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.account.ui.EditNameBackListener;
import app.account.ui.EditNameCallback;
import app.account.ui.EditNameTextWatcher;
import common.app.text.util.StringUtils;

import com.quavidex.cvideo2.common.activity.BaseActivity;
import com.quavidex.cvideo2.common.bean.UserInfo;
import com.quavidex.cvideo2.common.http.CHttpClient;
import com.quavidex.cvideo2.databinding.ActivityEditNameBinding;
import com.p2p.R;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class EditNameActivity extends BaseActivity {

    public static void startWithName(Context context, String name) {
        Intent intent = new Intent(context, EditNameActivity.class);
        intent.putExtra("EXTRA_INIT_NAME", name);
        context.startActivity(intent);
    }

    /**
     * Set in initViews to the view the title bar created for the save action.
     */
    public TextView saveButton;
    /**
     * userInfo and newName are both overwritten by saveName on each call; newName holds the field
     * text at that moment.
     */
    public UserInfo userInfo;
    public String newName;

    @Override
    public ViewBinding createBinding() {
        // missingId tracks the view being looked up, so a missing et_name or edit_delete is named
        // in the exception.
        View view = getLayoutInflater().inflate(R.layout.activity_edit_name, null, false);
        int missingId = R.id.et_name;
        EditText nameEdit = (EditText) view.findViewById(R.id.et_name);
        if (nameEdit != null) {
            missingId = R.id.edit_delete;
            ImageView deleteButton = (ImageView) view.findViewById(R.id.edit_delete);
            if (deleteButton != null) {
                return new ActivityEditNameBinding((LinearLayout) view, nameEdit, deleteButton);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        getTitleBar().setLeftText(R.string.cancel);

        EditNameBackListener l = new EditNameBackListener(
                this, getString(R.string.save));

        getTitleBar().addAction(l);
        // Finds the title bar's view for this action by using the listener object as its tag, then
        // gives it the blue selector color list so its color follows its state.
        saveButton = getTitleBar().findViewWithTag(l);
        saveButton.setTextColor(getResources().getColorStateList(R.drawable.selector_blue));

        getTitleBar().setTitle(R.string.screen_setting_name);

        ((ActivityEditNameBinding) binding).etName.addTextChangedListener(new EditNameTextWatcher(this));

        // An empty or absent extra leaves the field empty and skips the focus and keyboard steps.
        String name = getIntent().getStringExtra("EXTRA_INIT_NAME");
        if (!TextUtils.isEmpty(name)) {
            ((ActivityEditNameBinding) binding).etName.setText(name);
            // 使光标位于文本末尾
            ((ActivityEditNameBinding) binding).etName.setSelection(Math.min(name.length(), 16));

            // 启动页面后延迟一段时间后弹出键盘
            ((ActivityEditNameBinding) binding).etName.requestFocus();
            ((ActivityEditNameBinding) binding).etName.setFocusable(true);
            ((ActivityEditNameBinding) binding).etName.setFocusableInTouchMode(true);
            // 又请求一次输入框的焦点
            ((ActivityEditNameBinding) binding).etName.requestFocus();
            // After 500 ms, toggles the soft keyboard so it appears once the page is up. The
            // cursor set above is capped at 16: a 10-character name puts it at 10, and a
            // 20-character name puts it at 16.
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> {
                        InputMethodManager inputManager =
                                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }

        ((ActivityEditNameBinding) binding).editDelete.setOnClickListener(this);
    }

    // Saves the edited nickname, or closes the page if it did not change
    public static void saveName(EditNameActivity activity) {
        // Rereads the stored user on every save; if none is stored, nothing happens and the page
        // stays open.
        activity.userInfo = MMKV.defaultMMKV().decodeParcelable("KEY_USER", UserInfo.class, null);
        if (activity.userInfo != null) {
            activity.newName = ((ActivityEditNameBinding) activity.binding).etName.getText().toString();
            // Uses an exact string comparison, so even a whitespace difference counts as a change
            // and is sent to the server.
            if (activity.newName.equals(activity.userInfo.getNickname())) {
                activity.finish();
            } else {

                // A name rejected by StringUtils.isIllegalNickname shows a toast and keeps the
                // page open without sending a request.
                if (StringUtils.isIllegalNickname(activity.newName)) {
                    activity.showShortToast(R.string.nickname_illegal);
                    return;
                }

                // Sends the rename with the stored user's ID; what follows is left to
                // EditNameCallback.
                CHttpClient.modifyUserName(activity.userInfo.getUserId(), activity.newName)
                        .subscribe(new EditNameCallback(activity));
            }
        }
    }

    /**
     * This method and hasPendingSave both return the activity's destroyed flag and do nothing
     * else.
     */
    public static boolean hasPendingUpdate(EditNameActivity activity) {
        return activity.destroyed;
    }

    public static boolean hasPendingSave(EditNameActivity activity) {
        return activity.destroyed;
    }

    @Override
    public void onClick(View view) {
        // Home closes the page without saving. The delete icon clears the field, which also
        // notifies the attached text watcher.
        if (view.getId() == R.id.home) {
            finish();
        } else if (view.getId() == R.id.edit_delete) {
            ((ActivityEditNameBinding) binding).etName.setText("");
        }
    }
}
