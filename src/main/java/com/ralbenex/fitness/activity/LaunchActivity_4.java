/*
 * Fourth onboarding screen, built like the third but with two toggleable options. It shows "4/5"
 * and on Next opens LaunchActivity_5 for a result, with request code 105. Tapping an option flips
 * it between selected (non-null tag) and unselected (null tag). A returned result code of 111 is
 * passed back and this screen finishes, which continues the unwind toward the earlier screen.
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

public class LaunchActivity_4 extends BaseActivity implements View.OnClickListener {

    public AppCompatTextView progressText, option1, option2;

    public AppCompatTextView nextButton;


    /**
     * 设置进度文本。
     */
    public final void setProgressText() {
        progressText.setText("4/5");
    }

    /**
     * 查找视图并设置监听器
     */
    public final void bindViews() {
        // The back button is kept only as a local, since nothing here needs it after its listener
        // is set.
        AppCompatImageButton backButton = findViewById(R.id.close_button);
        progressText = findViewById(R.id.progress_text);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        nextButton = findViewById(R.id.next_button);

        // 设置点击监听器
        backButton.setOnClickListener(this);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 111 arrives when LaunchActivity_5 completes onboarding. Forwarding it makes
        // LaunchActivity_3 close as well.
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
            // Next is ignored, not retried, while App's interval check returns false.
            if (App.getInstance().isIntervalElapsed()) {
                startActivityForResult(new Intent(LaunchActivity_4.this, LaunchActivity_5.class), 105);
            }
        } else {
            // 切换选项的选中状态
            if (view.getTag() == null) {
                // The same tag-as-flag toggle as the other steps: a null tag means unselected, and
                // "0" means selected.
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
        setContentView(R.layout.activity_ad0);
        // 绑定视图
        bindViews();
        setProgressText();
    }


}
