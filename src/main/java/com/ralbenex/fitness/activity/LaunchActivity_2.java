/*
 * Second step of the sign-up flow. It reads height, waist and weight, stores the weight through
 * TrainStore and opens LaunchActivity_3 for a result. A result code of 111 from a later step is
 * passed back to LaunchActivity_1 through setResult before this screen finishes, so the whole
 * chain closes together.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;

import app.util.ToastUtil;
import app.util.TrainStore;

public class LaunchActivity_2 extends BaseActivity implements View.OnClickListener {

    public AppCompatImageButton backImg;

    public AppCompatTextView stepText;

    public AppCompatEditText edHeight;

    public AppCompatEditText edWaist;

    public AppCompatEditText edWeight;

    public AppCompatTextView nextText;

    public final void setStepText() {
        // Marks this as the second of five steps, following 1/5 in LaunchActivity_1.
        stepText.setText("2/5");
    }

    public final void initViews() {
        backImg = findViewById(R.id.app_back);
        stepText = findViewById(R.id.step_text);

        edHeight = findViewById(R.id.height_ed);
        edWaist = findViewById(R.id.w_1_ed);
        edWeight = findViewById(R.id.w_2_ed);
        nextText = findViewById(R.id.next_btn);
        backImg.setOnClickListener(this);
        nextText.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // a later step finished the launch flow; pass it on to the previous step
        if (resultCode == 111) {
            setResult(111);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back: {
                onBackPressed();
                break;
            }
            case R.id.next_btn: {
                String height = edHeight.getText().toString();
                String waist = edWaist.getText().toString();
                String weight = edWeight.getText().toString();

                // Each field must be non-empty and parse above its own lower bound: height above
                // 0, waist above 10, weight above 30. For example, a weight of 30 is rejected and
                // 31 is accepted. The first failing field shows its prompt and stops the click.
                if (TextUtils.isEmpty(height) || Integer.parseInt(height) <= 0) {
                    ToastUtil.showToast(getString(R.string.please_your_height));
                    return;
                }
                if (TextUtils.isEmpty(waist) || Integer.parseInt(waist) <= 10) {
                    ToastUtil.showToast(getString(R.string.please_your_waist));
                    return;

                }
                if (TextUtils.isEmpty(weight) || Integer.parseInt(weight) <= 30) {
                    ToastUtil.showToast(getString(R.string.please_your_weight));
                    return;
                }
                // Reached only after all three checks pass, so the stored weight is always above
                // 30.
                TrainStore.setWeight(Integer.parseInt(weight));

                // Same gate as in the first step: when isIntervalElapsed returns false, nothing
                // further happens.
                if (App.getInstance().isIntervalElapsed()) {
                    Intent intent = new Intent(this, LaunchActivity_3.class);
                    // Started for a result so that code 111 from the later steps arrives in
                    // onActivityResult and can be passed on.
                    startActivityForResult(intent, 105);
                }

                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lanuch_2);
        // Binds the views before setStepText, which writes into stepText.
        initViews();
        setStepText();
    }

}
