/*
 * Keeps a TCP connection to a server whose host and port come from Constant, falling back to
 * shared preferences. A worker thread connects, then starts two threads on the shared static
 * socket streams. KeepThread periodically writes the stored uid as JSON. RecvThread reads chunks
 * and hands them to a main-thread handler as what=0; a "logout" message there ends the session and
 * opens the login screen. Failures post what=2, which tears the connection down and connects again
 * on a fresh thread. The static volatile isPlay flag ends both loops and suppresses reconnects;
 * onDestroy and logout set it.
 */
package com.dorvimex.shufa.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.base.BaseService;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.global.PlayEvent;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket 通讯的服务类
 *
 */
public class BackService extends BaseService {
	/**
	 * Constant.HEART_BEAT_RATE is in seconds and this is milliseconds; a rate of 10 would give
	 * 10000 ms.
	 */
	private static final long HEART_BEAT_RATE = Constant.HEART_BEAT_RATE * 1000;
	// 服务器的ip及端口号
	public static final String HOST = "203.0.113.10";
	public static final int PORT = 8282;
	private boolean isSuccess = false;// 设置连接标识 默认失败
	/**
	 * Written on the main thread and polled by the worker threads, hence volatile.
	 */
	private static volatile boolean isPlay = false;// 线程标识 默认没有运行
	private OutputStream outputStream;// 发送消息到服务端的对象
	private String response;
	private Handler mHandler = new Handler();//主要用来心跳数据包的发送
	private Handler handler = new Handler();
	private BufferedReader br;
	private InputStream is;
	private InputStreamReader isr;
	/**
	 * Set true after initSocket starts both threads, and false after any connect, heartbeat or
	 * receive failure.
	 */
	public static boolean mIsClose;//连接是否成功
	private static Socket socket;
	private static final String TAG = "BackService";
	/**
	 * Last chunk read by RecvThread, already trimmed.
	 */
	public static String strInfo;
	private static Handler mMainHandler;


	private static String sendInfo = "{\"uid\":\"" +  Constant.UID + "\"}";//发送的心跳包
	/**
	 * Every connect runs on a new InitSocketThread, so get() there returns null and a fresh Socket
	 * is made each time.
	 */
	private static ThreadLocal<Socket> threadConnect = new ThreadLocal<>();
	private static OutputStream outStr = null;
	private static InputStream inStr = null;
	private static Thread tKeep;
	/**
	 * Volatile because RecvThread compares itself against it to detect that it has been replaced.
	 */
	private static volatile Thread tRecv;
	private static Context mContext;


	private long sendTime = 0L;

	private String info = "{\"uid\":\"" + "\"}";// 心跳包消息

	private WeakReference<Socket> mSocket;
	private ExecutorService mThreadPool;
	/**
	 * 返回数据的处理
	 *
	 * @param response
	 */
	private void getData(String response) {
		try {
			if (IsJsonObject.isJsonObject(response)) {
				JSONObject json = IsJsonObject.getJSON(response);
				Log.d(TAG, "handleMessage:3 ");
				// Non-JSON chunks and any other message are ignored.
				if (json.has("message")&&json.getString("message").equals("logout")){
					Log.d(TAG, "getData: 2");
					disconnect();
					// disconnect clears tRecv first, so failures caused by the close do not post
					// a reconnect.
					isPlay = true;
					mHandler.removeCallbacks(heartBeatRunnable);
					mHandler.removeCallbacks(readInfo);
					// Starting an activity from a Service needs NEW_TASK.
					Intent intent = new Intent(this, LoginActivity.class);
					Log.d(TAG, "handleMessage:4 ");
					intent.putExtra("flag", "back");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					startActivity(intent);
					// Triggers onDestroy, which repeats the teardown and also drops pending
					// reconnect messages.
					stopService(new Intent(this,BackService.class));
					EventBus.getDefault().post(new PlayEvent("stop"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	private void senInfo(final String heartBeat) {
		mThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					outputStream = socket.getOutputStream();
					OutputStream os = socket.getOutputStream();
					//告诉服务器需要发送的内容
					String message = heartBeat + "\r\n";
					os.write(message.getBytes());
					Log.d(TAG, "sendMsg: " + message);
					os.flush();
				} catch (IOException e) {
					Log.d(TAG, "sendMsg: 断开连接了");
					e.printStackTrace();
					if (!isPlay) {
						Message msg = Message.obtain();
						msg.what = 2;//通知断线重连
						mMainHandler.sendMessage(msg);
					}
				}
			}
		});
	}

	/**
	 * 启动发送心跳包的线程
	 *
	 */
	private void senMessage() {
		tKeep.start();
	}



	public BackService() {
	}

	private Runnable heartBeatRunnable = new Runnable() {
		@Override
		public void run() {
			senMessage();
			Log.d(TAG, "run: 111");
		}
	};

	private Runnable readInfo = new Runnable() {
		@Override
		public void run() {
			readInfo();
		}
	};

	/**
	 * 读取返回的数据
	 */
	private void readInfo() {
		tRecv.start();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored statically because KeepThread, a static class, needs a Context for preference
		// reads.
		mContext = this;
		// isPlay is static and stays true after a previous instance's onDestroy, so it must be
		// reset or both loops would exit at once.
		isPlay = false;
		Constant.UID = SPUtil.getString(mContext, "uid", null);
		//主要用来处理发送过来的数据
		mMainHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 0 means RecvThread stored new data in strInfo and also passed it in msg.obj. The
				// handler uses msg.obj. 2 means tear down and reconnect.
				switch (msg.what){
					case 0:
						String data = (String) msg.obj;
						Log.d(TAG, "handleMessage: " + data);
						if (data != null){
							getData(data);
						}
						break;
					case 2:
						Log.d(TAG, "handleMessage: 断线重连");
						// Clearing the thread fields lets initSocket create new threads, since a
						// Thread can be started only once. Clearing tRecv before closing means the
						// old RecvThread's failure on the closed socket is not posted as a second
						// reconnect.
						isBreak();
						mHandler.removeCallbacks(heartBeatRunnable);
						mHandler.removeCallbacks(readInfo);
						new InitSocketThread().start();//加截开子线程是为了防止  android.os.NetworkOnMainThreadException
						break;
				}


			}
		};
		new InitSocketThread().start();//加截开子线程是为了防止  android.os.NetworkOnMainThreadException
	}

	/**
	 * 断开当前连接，为重连做准备
	 */
	private void isBreak() {
		// Streams are closed only when both are set. If any close throws, the later steps,
		// including socket = null, are skipped.
		try {
			tRecv = null;
			tKeep = null;
			if (outStr!=null&&inStr!=null) {
				outStr.close();
				inStr.close();
			}
			if (socket!=null)
			socket.close();
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Keeps network calls off the main thread; a new instance is started for every connect.
	 */
	class InitSocketThread extends Thread {

		@Override
		public void run() {
			super.run();
			initSocket();
		}
	}
	/**
	 * 关闭连接
	 */
	public static void disconnect() {
		try {
			tKeep = null;
			tRecv = null;
			if (outStr!=null&&inStr!=null) {
				outStr.close();
				inStr.close();
			}
			if (socket!=null){
				socket.close();
				}
			socket = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化socket
	 */
	private void initSocket() {
		Log.d(TAG, "initSocket: 110");
		try {
			socket = threadConnect.get();
			if (socket == null) {
				socket = new Socket();
				// If preferences lack either value, it returns without connecting and without
				// scheduling a retry.
				if (Constant.HOST == null||Constant.PORT==0) {
					Constant.PORT = SPUtil.getInt(mContext, "port", -1);
					Constant.HOST = SPUtil.getString(mContext, "host",null);
					if (Constant.HOST==null||Constant.PORT==-1)
					return;
				}
				Log.d(TAG, "initSocket: "+Constant.HOST+"   "+Constant.PORT );
				//尝试连接地址以及端口 设置超时时间 毫秒
				socket.connect(new InetSocketAddress(Constant.HOST,Constant.PORT),30000);
				Log.d(TAG, "initSocket: "+socket.isConnected());
				// A read that blocks for more than 30 s throws SocketTimeoutException in
				// RecvThread, which triggers a reconnect.
				socket.setSoTimeout(30000);
				threadConnect.set(socket);
			}
			outStr = socket.getOutputStream();
			inStr = socket.getInputStream();

			// Threads are created only when both references were cleared by isBreak or disconnect.
			if (tKeep == null && tRecv == null) {
				tKeep = new Thread(new KeepThread());
				tRecv = new Thread(new RecvThread());
			}
			tKeep.start();
			tRecv.start();

			mIsClose = true;

		} catch (SocketTimeoutException e){
			mIsClose = false;
			Log.d(TAG, "initSocket1: "+e.getMessage());
			if (!isPlay) {
				Message msg = Message.obtain();
				msg.what = 2;
				mMainHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}catch (UnknownHostException host){
			mIsClose = false;
			Log.d(TAG, "initSocket2: "+host.getMessage());
			host.printStackTrace();
		} catch (IOException e1){
			mIsClose = false;
			Log.d(TAG, "initSocket3: "+e1.getMessage());
			e1.printStackTrace();
			if (!isPlay) {
				// Other I/O failures retry after one heartbeat interval; onDestroy removes this
				// pending message.
				mMainHandler.sendEmptyMessageDelayed(2, HEART_BEAT_RATE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before disconnect so that failures caused by the close do not post a reconnect.
		isPlay = true;
		Log.d(TAG, "onDestroy: 销毁");
		disconnect();
		mHandler.removeCallbacks(heartBeatRunnable);
		mHandler.removeCallbacks(readInfo);
		mMainHandler.removeMessages(2);
		tKeep = null;
		tRecv = null;
	}


	/**
	 * Captures outStr once, so it keeps writing to the stream of the connection it was started
	 * for. It sleeps first and then writes, so the first heartbeat goes out one interval after
	 * connecting. An interrupted sleep is logged and the loop continues. A write failure ends the
	 * thread without posting a reconnect, leaving that to RecvThread.
	 */
	private static class KeepThread implements Runnable{

		@Override
		public void run() {
			try{
			System.out.println("=====================开始发送心跳包==============");
			OutputStream out = outStr;
			while (!isPlay){
				try {
					Thread.sleep(Constant.HEART_BEAT_RATE*1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.out.println("发送心跳数据包");
				Log.d(TAG, "run: 发送心跳数据包");
				if (Constant.UID == null){
					Constant.UID = SPUtil.getString(mContext,"uid",null);
				}
				// The uid is read from preferences on every beat, not from Constant.UID. A missing
				// uid becomes the text "null" through string concatenation, and no line terminator
				// is appended.
				String message = "{\"uid\":\"" + SPUtil.getString(mContext, "uid", null) + "\"}";
				out.write(message.getBytes());
			}
				}catch (IOException e){
					mIsClose = false;
					Log.d(TAG, "run: 发送"+e.getMessage());
				}
		}
	}


	/**
	 * Each read of up to 1024 bytes becomes one what=0 message, decoded with the platform default
	 * charset. A 1500-byte reply arrives as two messages of 1024 and 476 bytes, neither of which
	 * parses as JSON in getData.
	 */
	private static class RecvThread implements Runnable{

		@Override
		public void run() {
			try{
			System.out.println("==============开始接收数据===============");

			while (!isPlay){
				byte[] b = new byte[1024];
				int r = 0;
				r = inStr.read(b);
				// End of stream (-1) is handled as an I/O error. A zero-byte read would post an empty string.
				if (r < 0) throw new IOException("end of stream");
				if (r>-1){
					// trim strips surrounding whitespace, including a trailing CRLF.
					strInfo = new String(Arrays.copyOf(b,r)).trim();
					Log.d(TAG, "run: "+strInfo);
					Message msg = Message.obtain();
					msg.what = 0;
					msg.obj = strInfo;
					mMainHandler.sendMessage(msg);
				}
              }
			} catch (SocketTimeoutException s){
				Log.d(TAG, "run: 接断1"+s.getMessage());
				mIsClose = false;
				if (!isPlay) {
					Message msg = Message.obtain();
					msg.what = 2;
					mMainHandler.sendMessage(msg);
					s.printStackTrace();
				}
			}catch (IOException e){
				// I/O errors other than a timeout post a reconnect unless the service is stopping
				// or this receive thread has already been replaced.
				Log.d(TAG, "run: 接断2" +e.getMessage());
				mIsClose= false;
				if (!isPlay && Thread.currentThread() == tRecv) {
					Message msg = Message.obtain();
					msg.what = 2;
					mMainHandler.sendMessage(msg);
				}
			}

		}
	}
}
