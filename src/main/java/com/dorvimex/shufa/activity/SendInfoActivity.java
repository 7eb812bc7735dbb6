/*
 * Runs two separate TCP clients against the host and port read from SPUtil. The static path starts
 * in onCreate: connect() launches an InitSocket thread that opens client, then starts a KeepThread
 * writing a heartbeat every five seconds and a RecvThread printing whatever arrives, all sharing
 * the static outStr and inStr. The instance path is button-driven: createInfo opens socket,
 * sendInfo writes info, and the two receive buttons each read one line through a shared reader and
 * hand it to mMainHandler, which shows it in one of two text views. Every socket call of the
 * instance path runs on mThreadPool, while breakInfo closes on the main thread.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.SPUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendInfoActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSend, btnNew, btnReceive, btnReceive2, btnBreak;
    private TextView tvContent, tvContent2;
    private ExecutorService mThreadPool;
    private Handler mMainHandler;
    private Socket socket;
    InputStream is;
    InputStreamReader isr;
    BufferedReader br;
    /**
     * Last line read by either receive button; the pool thread sets it and then posts a message,
     * and handleMessage reads it on the main thread.
     */
    String response;
    OutputStream outputStream;
      /**
       * Payload that sendInfo writes, encoded as UTF-8.
       */
      String info = " {\"uid\":\"12611\"}";

    private final static String HOST = "203.0.113.10";
    private final static int PORT = 8282;//端口号
    /** The socket host and port that the login reply stored; the fixed pair is the default. */
    private static String host = HOST;
    private static int port = PORT;
    private static Socket client;


    /**
     * Each InitSocket is a new Thread, so get() on it has no value yet and run always opens a new
     * socket; set() keeps it only for that short-lived thread.
     */
    private static final ThreadLocal<Socket> threadConnect = new ThreadLocal<Socket>();
    /**
     * Shared by InitSocket, KeepThread, RecvThread and disconnect; written on the InitSocket
     * thread and used from the others.
     */
    private static OutputStream outStr = null;
    private static InputStream inStr = null;

    public static void connect() throws UnknownHostException, IOException {

        //连接函数 这里调用一个继承线程的类函数
        new InitSocket().start();
    }

    /**
     * Needs outStr, inStr and client already set by InitSocket; the three closes share one try, so
     * an IOException from one skips the rest.
     */
    public static void disconnect() {
        try {
            //关闭相关颖和连接
            outStr.close();
            inStr.close();
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The receive and heartbeat threads of the last open; each open starts its own, since a Thread can be
     * started only once.
     */
    private static Thread tRecv;
    private static Thread tKeep;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendinfo);
        // Read before connect() below because InitSocket uses the static host and port when its
        // thread runs.
        host = SPUtil.getString(this, "host", HOST);
        port = SPUtil.getInt(this, "port", PORT);
        // Cached pool so each button task runs off the main thread, where Android does not allow
        // network I/O.
        mThreadPool = Executors.newCachedThreadPool();

        initView();
        setListener();


        // connect() returns once the thread is started, not once connected. InitSocket starts
        // tRecv once it has set inStr, on its own thread.
        try {
            connect();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Created before onCreate returns, so it exists before any click can post to it; bound to
        // the main looper, so setText runs on the UI thread.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        tvContent.setText(response);
                        System.out.println(response + info);
                        break;
                    case 1:
                        tvContent2.setText(response);
                        System.out.println(response);
                        break;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes only the static client; the blocked read in RecvThread and the next heartbeat
        // write then throw, and both threads leave their loops.
        if (client != null) {
            try {
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static class InitSocket extends Thread {
        public void run() {
            super.run();
            client = threadConnect.get();
            if (client == null) {
                try {
                    // On failure the thread returns before starting either worker, so no heartbeat
                    // or receive runs for this attempt.
                    client = new Socket(host, port);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                threadConnect.set(client);//save a connect of a thread
                //启动心跳线程
                tKeep = new Thread(new KeepThread());
                tKeep.start();
                System.out.println("========链接开始！========");
            }

            try {
                //得到相关流
                outStr = client.getOutputStream();
                inStr = client.getInputStream();
                // A new RecvThread per connection, reading from the inStr just assigned.
                tRecv = new Thread(new RecvThread());
                tRecv.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static class RecvThread implements Runnable {
        public void run() {
            try {
                System.out.println("==============开始接收数据===============");
                // Runs until end of stream or read throws. Received chunks are only printed, never
                // passed to the Handler.
                while (true) {
                    // At most 1024 bytes per read; TCP keeps no message boundaries, so one sent
                    // message may print as several chunks or share a chunk with another.
                    byte[] b = new byte[1024];
                    int n = inStr.read(b);
                    if (n < 0) {
                        break;
                    }
                    String str = new String(b, 0, n);
                    System.out.println(str);

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static class KeepThread implements Runnable {
        public void run() {
            try {
                System.out.println("=====================开始发送心跳包==============");
                while (true) {
                    //每隔五秒中
                    try {
                        // An interrupt only cuts the sleep short; the loop carries on and ends
                        // only when a write throws IOException.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    System.out.println("发送心跳数据包");
                    outStr.write("{\"uid\":\"12611\"}".getBytes());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setListener() {
        btnBreak.setOnClickListener(this);
        btnNew.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
        btnReceive2.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    private void initView() {
        btnSend = (Button) findViewById(R.id.btn_send);
        btnNew = (Button) findViewById(R.id.btn_new);
        btnReceive = (Button) findViewById(R.id.btn_receive);
        btnReceive2 = (Button) findViewById(R.id.btn_receive2);
        btnBreak = (Button) findViewById(R.id.btn_break);

        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent2 = (TextView) findViewById(R.id.tv_content2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendInfo();
                break;
            case R.id.btn_new:
                createInfo();
                break;
            case R.id.btn_receive:
                receiveInfo();
                break;
            case R.id.btn_receive2:
                receiveInfo2();
                break;
            case R.id.btn_break:
                breakInfo();
                break;
            default:
                break;
        }
    }

    private void receiveInfo2() {

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                // Does nothing until createInfo has opened a socket.
                if (socket == null) return;
                try {
                    // One reader per socket, shared with receiveInfo, so data buffered ahead by
                    // one button is returned by the other; createInfo clears br so a new socket
                    // gets a new reader.
                    if (br == null) {
                        is = socket.getInputStream();
                        isr = new InputStreamReader(is);
                        br = new BufferedReader(isr);
                    }
                    // Blocks the pool thread until a full line arrives; readLine gives null at end
                    // of stream.
                    response = br.readLine();
                    System.out.println(response);

                    Message msg = Message.obtain();
                    // what 1 routes the line to tvContent2; receiveInfo uses 0 for tvContent.
                    msg.what = 1;
                    mMainHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        });


    }

    private void sendInfo() {

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (socket == null) return;
                try {
                    // Kept in the outputStream field so breakInfo can close it.
                    outputStream = socket.getOutputStream();
                    outputStream.write(info.getBytes("utf-8"));
                    System.out.println(info);
                    outputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void receiveInfo() {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                if (socket == null) return;
                try {

                    if (br == null) {
                        is = socket.getInputStream();
                        isr = new InputStreamReader(is);
                        br = new BufferedReader(isr);
                    }
                    response = br.readLine();
                    System.out.println( "1");

                    Message msg = Message.obtain();
                    msg.what = 0;
                    mMainHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        });
    }


    /**
     * Runs on the main thread. outputStream and br are set only by sendInfo and a receive, so
     * any not yet set is skipped. Close order is output stream, reader, then socket.
     */
    private void breakInfo() {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (br != null) {
                br.close();
            }
            if (socket != null) {
                socket.close();
                System.out.println(socket.isConnected());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createInfo() {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {

                    // Blocks the pool thread until connected or failed; on failure the previous
                    // socket and reader stay in place, since br = null is skipped.
                    socket = new Socket(host, port);
                    br = null;
                    System.out.println(socket.isConnected());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
