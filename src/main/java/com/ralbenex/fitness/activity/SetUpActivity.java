/*
 * Settings screen whose rows open other screens. The user agreement and privacy rows load web
 * pages through WebLoadActivity, while the about and call rows start AboutmeActivity and
 * CallmeActivity. The four row listeners extend DebounceClickListener and override
 * onDebouncedClick, whereas the back button goes through the activity's own onClick and simply
 * finishes. Unlike several sibling screens, it extends AppCompatActivity directly rather than
 * BaseActivity.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralbenex.fitness.R;

import app.ui.click.DebounceClickListener;
import app.util.ChannelUtil;

public class SetUpActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;

    private ConstraintLayout callLayout, aboutLayout, privacyLayout, userAgreementLayout;


    private void initViews() {
        userAgreementLayout = findViewById(R.id.layout_user_agreement);
        privacyLayout = findViewById(R.id.layout_privacy);
        ConstraintLayout cacheLayout = findViewById(R.id.layout_cache);
        aboutLayout = findViewById(R.id.layout_about);
        callLayout = findViewById(R.id.layout_call);
        backButton = findViewById(R.id.button_setup_back);
        userAgreementLayout.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The page URL is the ChannelUtil base address with language and channel number
                // appended as "&" parameters. The base must therefore already contain a query part
                // for the result to be well formed.
                WebLoadActivity.launch(SetUpActivity.this, getString(R.string.str_user_agreement), ChannelUtil.userAgreementUrl + "&language=" + ChannelUtil.getLanguage(getApplicationContext()) + "&channelNo=" + ChannelUtil.getChannel(getApplicationContext()));
            }
        });
        privacyLayout.setOnClickListener(new DebounceClickListener() {

            @Override
            protected void onDebouncedClick(View v) {
                // Built the same way as the agreement link, but from the privacy base address and
                // shown under the privacy title.
                WebLoadActivity.launch(SetUpActivity.this, getString(R.string.str_privacy), ChannelUtil.privacyUrl + "&language=" + ChannelUtil.getLanguage(getApplicationContext()) + "&channelNo=" + ChannelUtil.getChannel(getApplicationContext()));
            }
        });
        aboutLayout.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                startActivity(new Intent(SetUpActivity.this, AboutmeActivity.class));
            }
        });
        callLayout.setOnClickListener(new DebounceClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                startActivity(new Intent(SetUpActivity.this, CallmeActivity.class));
            }
        });


        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; each row has its own.
        switch (v.getId()) {
            case R.id.button_setup_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
        initViews();
    }
}
