/*
 * A one-step screen labelled "6/6" that has only close and Next buttons. Next opens MainActivity,
 * sets result 111 and finishes. It does this without the interval check or the first-flag update
 * that LaunchActivity_5 performs. Close calls onBackPressed.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.R;

public class LaunchActivity_6 extends BaseActivity implements View.OnClickListener {
    public AppCompatImageButton backButton;
    public AppCompatTextView progressText;
    public AppCompatTextView nextButton;

    /**
     * 设置进度文本。
     */
    public final void setProgressText() {
        progressText.setText("6/6");
    }

    /**
     * 查找视图并设置监听器
     */
    public final void bindViews() {
        backButton = findViewById(R.id.close_button);
        progressText = findViewById(R.id.progress_text);
        nextButton = findViewById(R.id.next_button);

        // 设置点击监听器
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_button) {
            onBackPressed();
        } else if (id == R.id.next_button) {
            startActivity(new Intent(LaunchActivity_6.this, MainActivity.class));
            // Result 111 tells whichever activity started this one for a result to finish as well,
            // the same way the onboarding steps unwind.
            setResult(111);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adz);
        // 绑定视图
        bindViews();
        setProgressText();
    }
}
