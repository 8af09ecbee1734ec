package com.ralsato.ui.onboarding;

import androidx.appcompat.app.AppCompatActivity;

public class OnboardingPagerActivity extends AppCompatActivity {
}
