/*
 * First step of the sign-up flow. It checks TrainStore.isFirst and either shows the name, age and
 * gender form or goes straight to MainActivity and closes. The two gender rows work as a pair:
 * selecting one clears the other, and the left one starts selected. Next validates name and age
 * and opens LaunchActivity_2 for a result only when App.getInstance().isIntervalElapsed() returns
 * true. A returned result code of 111 closes this screen as well.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;

import app.util.TrainStore;
import app.util.ToastUtil;

public class LaunchActivity_1 extends BaseActivity implements View.OnClickListener {

    public AppCompatImageButton backButton;

    public AppCompatTextView stepText;

    public AppCompatImageView leftCheck;

    public AppCompatTextView leftText;

    public AppCompatImageView rightCheck;

    public AppCompatTextView rightText;

    public AppCompatEditText nameEd;

    public AppCompatEditText ageEd;

    public LinearLayoutCompat leftLl;

    public LinearLayoutCompat rightLl;

    public final void setStepText() {
        // Step counter for a five-screen flow; LaunchActivity_2 shows 2/5.
        stepText.setText("1/5");
    }

    public final void initViews() {
        backButton = findViewById(R.id.app_back);
        // Hidden on the first step, though it keeps its click listener.
        backButton.setVisibility(View.INVISIBLE);
        stepText = findViewById(R.id.step_text);
        leftCheck = findViewById(R.id.male);
        leftText = findViewById(R.id.text_1);
        rightCheck = findViewById(R.id.female);
        rightText = findViewById(R.id.text_2);
        nameEd = findViewById(R.id.edit_name);
        ageEd = findViewById(R.id.edit_age);
        leftLl = findViewById(R.id.ll_left);
        rightLl = findViewById(R.id.ll_right);
        leftLl.setOnClickListener(this);
        rightLl.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // The left option starts selected, and the click handlers always select exactly one side.
        leftCheck.setSelected(true);
        leftText.setSelected(true);
        findViewById(R.id.next_btn).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // a later step finished the launch flow
        if (resultCode == 111) finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right: {
                // Icon and label are selected together so both show the same state.
                rightCheck.setSelected(true);
                rightText.setSelected(true);
                leftCheck.setSelected(false);
                leftText.setSelected(false);
                break;
            }
            case R.id.ll_left: {
                leftCheck.setSelected(true);
                leftText.setSelected(true);
                rightCheck.setSelected(false);
                rightText.setSelected(false);
                break;
            }
            case R.id.next_btn: {
                String name = nameEd.getText().toString();
                String age = ageEd.getText().toString();

                // Any non-empty text is accepted as a name.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(getString(R.string.please_your_name));
                    return;
                }
                // Age must parse to a whole number above zero; an input of 0 shows the age prompt
                // and stops the click.
                if (TextUtils.isEmpty(age) || Integer.parseInt(age) <= 0) {
                    ToastUtil.showToast(getString(R.string.please_your_age));
                    return;
                }

                // When this check returns false the click does nothing more: there is no prompt
                // and no navigation.
                if (App.getInstance().isIntervalElapsed()) {
                    Intent intent = new Intent(this, LaunchActivity_2.class);
                    // Started for a result so that code 111 passed back from later steps reaches
                    // onActivityResult.
                    startActivityForResult(intent, 105);
                }

                break;
            }
            case R.id.app_back: {
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.frame_layout);
        // The form is shown only on the first run; otherwise MainActivity starts and finish
        // removes this screen from the back stack.
        if (TrainStore.isFirst()) {
            setContentView(R.layout.activity_lanuch_1);
            initViews();
            setStepText();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

}
