/*
 * Lets the user set a push-up count in an editable field with plus and minus buttons, then starts
 * PushUpFreeModeActivity with that count in the times extra under request code 789. Each click
 * first parses the field into count, and launchActivity reads that field. A relaunch after the
 * activity returns therefore reuses the last parsed value.
 */
package com.ralbenex.fitness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralbenex.fitness.R;
import com.ralbenex.fitness.activity.PushUpFreeModeActivity;

import app.util.ToastUtil;

public class PushUpFreeModePage extends BaseFragment implements View.OnClickListener {

    /**
     * Last value parsed from countInput on a click; launchActivity sends this value, not a fresh
     * read of the field.
     */
    public int count;
    public AppCompatEditText countInput;

    public final void initViews(View fragmentView) {
        fragmentView.findViewById(R.id.subButton).setOnClickListener(this);
        countInput = fragmentView.findViewById(R.id.timesInput);
        fragmentView.findViewById(R.id.addButton).setOnClickListener(this);
        fragmentView.findViewById(R.id.doButton).setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_push_up_free_mode_page, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onClick(View v) {

        String strCount = countInput.getText().toString();

        // An empty field makes every button do nothing, including the start button, which then
        // shows no hint.
        if (TextUtils.isEmpty(strCount)) {
            return;
        }

        count = Integer.parseInt(strCount);

        switch (v.getId()) {
            case R.id.addButton:
                // Plus stops at 9999 and minus stops at 0. After either step the new text replaces
                // the field and the cursor moves to its end.
                if (count == 9999) {
                    return;
                }
                countInput.setText(String.valueOf(count + 1));
                countInput.setSelection(countInput.getText().length());
                break;
            case R.id.subButton:

                if (count == 0) {
                    return;
                }
                countInput.setText(String.valueOf(count - 1));
                countInput.setSelection(countInput.getText().length());
                break;
            case R.id.doButton:

                // Starting needs a positive count; zero shows the scoreInputHint toast instead.
                if (count <= 0) {
                    ToastUtil.showToast(getString(R.string.scoreInputHint));
                    return;
                }

                launchActivity();

                break;
        }
    }

    public final void launchActivity() {

        Intent intent = new Intent(getActivity(), PushUpFreeModeActivity.class);

        intent.putExtra("times", count);

        startActivityForResult(intent, 789);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Result code 144 from the launched activity starts it again with the same count. The
        // request code is not checked, and super is called for every result.
        if (resultCode == 144) {
            launchActivity();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
