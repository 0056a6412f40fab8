package com.valratix.quickform.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

/**
 * 行为回调辅助类
 *
 */
public interface IActivityHelper {
    /**
     * Called after the activity's own super.onCreate, so the action bar already exists.
     */
    public void onCreate(AppCompatActivity activity, Bundle savedInstanceState);

    /**
     * @return true->消费事件不传递,false -> 事件继续传递
     */
    public  boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem item);

    /**
     * Return true to consume the key; false lets the activity's default handling run.
     */
    public  boolean onKeyDown(AppCompatActivity activity, int keyCode, KeyEvent event);

    public void onResume(AppCompatActivity activity);
}
