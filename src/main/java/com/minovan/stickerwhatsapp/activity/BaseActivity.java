package com.minovan.stickerwhatsapp.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's screens that extend it.
 */
public class BaseActivity extends AppCompatActivity {
}
