/*
 * Arms and cancels one wake-up alarm that broadcasts the al.l action to this package. a(boolean)
 * computes the next fire time in the static c and hands it to a(Intent,long), which arms
 * AlarmManager only while no PendingIntent is held. a() cancels the alarm and resets c, and b()
 * reports whether one is held.
 */
package com.xiaomi.push.service.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.xiaomi.a.a.c.c_2;
import com.xiaomi.e.s;
import com.xiaomi.push.service.al;

import java.lang.reflect.Method;

public class a_2 {
    /**
     * Shared by every instance; 0 means no fire time is pending, and a() restores it on cancel.
     */
    private static volatile long          c = 0L;
    private                 Context       b = null;
    private                 PendingIntent a = null;

    // setExact 通过反射调用
    private void a(AlarmManager alarmManager, long timeMillis, PendingIntent operation) {
        // Any exception from the lookup or invoke goes to c_2.a and arms nothing, yet the field a
        // keeps its PendingIntent.
        try {
            Method m = AlarmManager.class.getMethod("setExact", new Class[]{int.class,
                    long.class, PendingIntent.class});
            m.invoke(alarmManager, new Object[]{AlarmManager.RTC_WAKEUP, timeMillis,
                    operation});
        } catch (Exception e) {
            c_2.a(e);
        }
    }

    public a_2(Context context) {
        this.b = context;
    }

    public synchronized void a() {
        if (a != null) {
            AlarmManager alarmManager = (AlarmManager) b.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(a);
            a = null;
            c_2.b("unregister timer");
            c = 0L;
        }
    }

    /**
     * 注册定时器
     *
     * @param causeIntent
     * @param timeInmillis
     */
    public synchronized void a(Intent causeIntent, long timeInmillis) {
        // Arms only when no PendingIntent is held, so later calls keep the first alarm until a()
        // cancels it.
        if (a == null) {
            AlarmManager alarmManager = (AlarmManager) b.getSystemService(Context.ALARM_SERVICE);

            a = PendingIntent.getBroadcast(b, 0, causeIntent, 0);

            //判断版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                a(alarmManager, timeInmillis, a);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInmillis, a);
            }

            c_2.b("register timer " + c);
        }
    }

    public synchronized void a(boolean forceSchedule) {
        Intent causeIntent = new Intent(al.l);
        causeIntent.setPackage(b.getPackageName());

        long interval = s.d();
        // Fresh start: offset now by elapsedRealtime modulo interval. With interval 300000 and
        // 1000000 ms since boot, c lands 100000 ms ahead. A zero interval throws
        // ArithmeticException.
        if (forceSchedule || c == 0) {
            //返回手机开机到现在的毫秒数
            c = System.currentTimeMillis() + SystemClock.elapsedRealtime() % interval;
        } else {
            // Otherwise step one interval past the last target, restarting one interval from now
            // if that target has already passed.
            c = c + interval;
            if (c < System.currentTimeMillis()) {
                c = System.currentTimeMillis() + interval;
            }
        }

        a(causeIntent, c);
    }

    public synchronized boolean b() {
        return a != null;
    }
}
