/*
 * Third onboarding screen: it shows step "3/5", lets the user toggle nine option views on and off,
 * and on Next opens LaunchActivity_4 for a result. A selection lives only in each view's selected
 * state and tag. When a later screen finishes with result code 111, this screen passes 111 back to
 * its own caller and closes. Each screen forwards that code in turn, so the whole chain of
 * onboarding screens unwinds at once.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;

public class LaunchActivity_3 extends BaseActivity implements View.OnClickListener {

    public AppCompatImageButton backButton;

    public AppCompatTextView progressText, option1, option2, option3, option4, option5, option6, option7, option8, option9;

    public AppCompatTextView nextButton;


    /**
     * 设置进度文本。
     */
    public final void setProgressText() {
        progressText.setText("3/5");
    }

    /**
     * 查找视图并设置监听器
     */
    public final void bindViews() {
        backButton = findViewById(R.id.close_button);
        progressText = findViewById(R.id.progress_text);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        option5 = findViewById(R.id.option5);
        option6 = findViewById(R.id.option6);
        option7 = findViewById(R.id.option7);
        option8 = findViewById(R.id.option8);
        option9 = findViewById(R.id.option9);
        nextButton = findViewById(R.id.next_button);

        // 设置点击监听器
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);
        option6.setOnClickListener(this);
        option7.setOnClickListener(this);
        option8.setOnClickListener(this);
        option9.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 111 is what LaunchActivity_5 sets when onboarding ends, and LaunchActivity_4
        // forwards it. Passing it on and finishing closes this screen as well, instead of leaving
        // it on the back stack.
        if (resultCode == 111) {
            setResult(111);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_button) {
            onBackPressed();
        } else if (id == R.id.next_button) {
            // A tap made while isIntervalElapsed() returns false is ignored, not queued or
            // retried.
            if (App.getInstance().isIntervalElapsed()) {
                startActivityForResult(new Intent(LaunchActivity_3.this, LaunchActivity_4.class), 105);
            }
        } else {
            // 切换选项的选中状态
            if (view.getTag() == null) {
                // The tag doubles as the selection flag. A null tag means unselected, and any
                // non-null value (here "0") means selected, so each tap flips between the two
                // states. Any clicked view other than close and Next lands in this branch.
                view.setSelected(true);
                view.setTag("0");
            } else {
                view.setSelected(false);
                view.setTag(null);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acf);
        // 绑定视图
        bindViews();
        // This must follow bindViews, because progressText is null until bindViews assigns it.
        // bindViews in turn needs setContentView first, or every lookup returns null.
        setProgressText();
    }

}
