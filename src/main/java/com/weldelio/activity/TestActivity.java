/*
 * Declares an empty activity that inherits all its behaviour from BaseActivity.
 */
package com.weldelio.activity;

import com.hair.activity.base.BaseActivity;

public class TestActivity  extends BaseActivity {
}
