/*
 * Adds nothing to BaseActivity; screens extending it get the same base behaviour.
 */
package com.obberel.kindergarten.activity;

public class BaseAppCompatActivity extends BaseActivity {
}
