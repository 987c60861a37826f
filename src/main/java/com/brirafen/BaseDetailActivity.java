package com.brirafen;

/**
 * The base of the news details screen.
 */
public class BaseDetailActivity extends BaseActivity {
}
