package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import unnamed.BaseActivity;

// SKELETON
public class Pd_MyCreationActivity extends BaseActivity {
}
