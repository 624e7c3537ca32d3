/*
 * Entry gate for the user agreement. If consent is already stored, it goes straight to
 * StartPageActivity. Otherwise it shows PrivateDialog, where agreeing stores consent, initializes
 * ads and proceeds, and refusing closes the activity.
 */
package com.ralbenex.fitness.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.widget.PrivateDialog;

import app.util.TrainStore;

public class UserAgreeActivity extends BaseActivity {

    private void gotoStartPage() {
        // Navigation happens only when App reports that the interval has elapsed; otherwise this
        // activity stays open and is not finished.
        if (App.getInstance().isIntervalElapsed()) {
            startActivity(new Intent(this, StartPageActivity.class));
            finish();
        }
    }

    private void showPrivateDialog() {
        new PrivateDialog(this).setSelectListener(new PrivateDialog.SelectListener() {
            @Override
            public void agree() {
                TrainStore.setUserAgree(true);
                // Consent is saved before the ad SDK is initialized.
                App.initAd(UserAgreeActivity.this);
                UserAgreeActivity.this.gotoStartPage();
            }

            @Override
            public void refuse() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TrainStore.isUserAgree()) {
            gotoStartPage();
        } else {
            showPrivateDialog();
        }
    }
}
