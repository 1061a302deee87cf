/*
 * Starts LoadService whenever a broadcast arrives whose action, after trimming surrounding
 * whitespace, equals the alarm action string; a null intent, a null action or any other action is
 * ignored.
 */
package com.learn.language.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.learn.language.service.LoadService;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent !=null && intent.getAction() != null && "com.learn.romanian.alarmaction".equals(intent.getAction().trim())){
            context.startService(new Intent(context, LoadService.class));
        }
    }
}
