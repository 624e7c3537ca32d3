/*
 * Shows a static contact screen from its layout; no views are bound and no logic runs.
 */
package com.ralbenex.fitness.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbenex.fitness.R;

public class CallmeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callme);
    }

}
