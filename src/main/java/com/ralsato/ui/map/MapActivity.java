package com.ralsato.ui.map;

import androidx.appcompat.app.AppCompatActivity;

public class MapActivity extends AppCompatActivity {
}
