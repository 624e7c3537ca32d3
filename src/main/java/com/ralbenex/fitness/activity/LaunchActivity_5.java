/*
 * Last step of the five-step onboarding. It shows "5/5", lets the user toggle five options, and on
 * Next opens MainActivity, stores false as TrainStore's first flag and finishes with result 111.
 * That result makes LaunchActivity_4 and then LaunchActivity_3 finish too, so MainActivity is all
 * that remains of the chain. Leaving through the close button returns a different code, so the
 * earlier screens stay open.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;

import app.util.TrainStore;

public class LaunchActivity_5 extends BaseActivity implements View.OnClickListener {
    public AppCompatImageButton backButton;

    public AppCompatTextView progressText, option1, option2, option3, option4, option5;

    public AppCompatTextView nextButton;


    /**
     * 设置进度文本。
     */
    public final void setProgressText() {
        progressText.setText("5/5");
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
        nextButton = findViewById(R.id.next_button);

        // 设置点击监听器
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        option1.setOnClickListener(this);
        option2.setOnClickListener(this);
        option3.setOnClickListener(this);
        option4.setOnClickListener(this);
        option5.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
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
            // This is guarded by App's interval check. While the check returns false, the whole
            // step below is skipped, including the first-flag update.
            if (App.getInstance().isIntervalElapsed()) {
                Log.e("TAG", "跳转到主页中去了onClick: ");
                startActivity(new Intent(LaunchActivity_5.this, MainActivity.class));
                // The first flag is written only on this path, after Next passes the interval
                // check.
                TrainStore.setFirst(false);
                // 111 is the code that LaunchActivity_4 and LaunchActivity_3 check in
                // onActivityResult. Each one forwards it and finishes, which unwinds the
                // onboarding stack behind MainActivity.
                setResult(111);
                finish();
            }
        } else {
            // 切换选项的选中状态
            if (view.getTag() == null) {
                // Tapping an option flips it: a null tag selects it and sets "0", and a non-null
                // tag deselects it and clears the tag.
                view.setSelected(true);
                view.setTag("0");
            } else {
                view.setSelected(false);
                view.setTag(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adj);
        // 绑定视图
        bindViews();
        setProgressText();
    }


}
