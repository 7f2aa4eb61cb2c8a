/*
 * Appends a line with the test text and time to a text file on external storage in the background,
 * then may post a notification. onExecute stores the context statically and runs the task on the
 * shared pool; onPostExecute passes any result but 3 to the handler, which notifies through that
 * context.
 */
package com.elneria.app.module.exception;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.elneria.app.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 记录异常日志后台执行任务
 * 
 */
public class ExceptionLogExecute extends AsyncTask<Object, Void, Integer> {

	public static final int NOTIFICATION_ID = 10010;
	/**
	 * Each onExecute overwrites it, so the handler uses the context of the latest call.
	 */
	static Context mContext;
	
	/**
	 * params[0] names the file without the .txt suffix and params[1] is the text logged.
	 */
	public static void onExecute(Context context,Object... params){
		mContext = context;
		new ExceptionLogExecute().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		//创建文件夹
		File logDir = new File(path+"/zeze/log/");
		if(!logDir.exists()){
			logDir.mkdirs();
		}
		
		//创建文件
		File logFile = new File(path+"/zeze/log/"+(String) params[0]+".txt");
		if(!logFile.exists()){
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		//写入文件
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd hh:mm");
		// hh gives a 12-hour hour with no AM/PM marker.
		String timeName = format.format(new Date(System.currentTimeMillis()));
		
		String newLogContent = "测试方式："+(String) params[1]+"记录时间："+timeName+"\r\n";
		FileWriter fw = null;
		try {
			fw = new FileWriter(logFile,true);
			fw.write(newLogContent);
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ignored) {
				}
			}
			return 1;
		}
		// params[0] was already read, so params is not empty here and the result is 3, which
		// onPostExecute skips.
		return params.length > 0 ? 3 : 0;
	}

	/**
	 * Bound to the Looper of the thread that constructs the task, so onExecute must be called on a
	 * thread that has one.
	 */
	Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
			builder.setContentTitle("测试标题").setContentText(msg.what == 0 ? "测试结果已写入" : "测试结果写入失败")
			.setTicker("测试通知来啦").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
			.setOngoing(false).setSmallIcon(R.drawable.ic_launcher);
			Notification notify = builder.build();
			// Assigning replaces any flags the builder set; the fixed NOTIFICATION_ID makes a
			// newer notification replace an older one.
			notify.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(NOTIFICATION_ID, notify);
		};
	};
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if(result != 3){
			handler.sendEmptyMessage(result);
		}
	}
	
}
