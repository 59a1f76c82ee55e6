/*
 * Shows a launch screen that animates the app name, makes sure a stored identifier exists, and
 * after a fixed delay opens HomeActivity and finishes itself. The identifier is saved through the
 * shared-preference Utils before the delayed switch is posted.
 */
package com.minovan.stickerwhatsapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;

public class SplashActivity extends BaseActivity {
    /**
     * Delay before leaving the splash screen, in milliseconds, so 2000 means two seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    TextView tvAppname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API level O onward the orientation is left to the system; on older versions the
        // screen is locked to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);

        String identifier = String.valueOf(Utils.getIdentifier(this));
        // A blank stored identifier is replaced with the default from Constant, so later reads
        // find a value.
        if (identifier == null) {
            Utils.saveIdentifier(this, Constant.identifier);
        } else if (identifier.equalsIgnoreCase("")) {
            Utils.saveIdentifier(this, Constant.identifier);
        }

        tvAppname = findViewById(R.id.tvAppname);
        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_up);
        tvAppname.setAnimation(animFadein);
        tvAppname.startAnimation(animFadein);
        init();
    }

    public void init() {
        // A Handler created without arguments posts to the current thread's looper, here the main
        // thread, so the activity switch runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so pressing back in
                // HomeActivity does not return here.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);

    }
}
