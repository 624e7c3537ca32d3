package com.ralbenex.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralbenex.fitness.activity.StartPageActivity;
import com.ralbenex.fitness.activity.UserAgreeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.TrainStore;

public class ConsentTest extends AppTestBase {

    private Dialog openConsent() {
        Robolectric.buildActivity(UserAgreeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeStoresConsentAndOpensSplash() {
        Dialog dialog = openConsent();
        TextView tip = dialog.findViewById(R.id.tv_subtitle);
        assertTrue(tip.getText().toString().contains("《User Agreement》"));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertTrue(TrainStore.isUserAgree());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StartPageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refuseFinishesWithoutConsent() {
        UserAgreeActivity activity = Robolectric.buildActivity(UserAgreeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_refuse).performClick();
        assertFalse(TrainStore.isUserAgree());
        assertTrue(activity.isFinishing());
    }
}
