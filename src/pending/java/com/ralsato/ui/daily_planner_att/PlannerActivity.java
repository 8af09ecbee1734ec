package com.ralsato.ui.daily_planner_att;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the planner issue brings this screen in (then this file goes). */
public class PlannerActivity extends AppCompatActivity {
}
