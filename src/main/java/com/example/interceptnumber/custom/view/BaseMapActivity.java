/*
 * Adds no behavior: both onCreate overloads only pass through to MyProgressBaseActivity, so
 * subclasses get its setup unchanged. The PersistableBundle variant is called only for persistable
 * activities.
 */
package com.example.interceptnumber.custom.view;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

public abstract class BaseMapActivity extends MyProgressBaseActivity {

    private static final String TAG = "BaseMapActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
