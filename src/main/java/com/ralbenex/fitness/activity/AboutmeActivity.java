/*
 * Shows the about screen and writes a fixed version label into the layout's text view when the
 * activity is created.
 */
package com.ralbenex.fitness.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.R;

/**关于我们*/
public class AboutmeActivity extends AppCompatActivity {
    public TextView versionView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutme);

        versionView = findViewById(R.id.text);
        versionView.setText("V1.3.2");

    }

}
