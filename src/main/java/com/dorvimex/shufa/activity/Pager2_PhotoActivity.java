/*
 * Full-screen viewer for one image. It reads a title, a zero-based index and an image URL from the
 * intent extras and shows "index+1, title" in the header. It starts an ImageLoader on the
 * ImageView only when NetWorkUtil reports a connection, and shows a toast otherwise. The back icon
 * finishes the activity.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.ImageLoader;
import com.dorvimex.shufa.utils.NetWorkUtil;

public class Pager2_PhotoActivity extends BaseActivity  {
	private ImageView btnImage;
	private ImageView imageView;
	private TextView tvTilte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager2photo);
		initView();
		Intent intent = getIntent();

		// getExtras returns null when the intent has no extras, so callers must supply wobi_title,
		// i and wobi_url.
		Bundle extras = intent.getExtras();
		String wobi_title = extras.getString("wobi_title");
		int i = extras.getInt("i");
		String mPath = extras.getString("wobi_url");
		// For example, i = 0 with title "A" displays "1, A".
		tvTilte.setText((i + 1) + ", " + wobi_title);

		//加载图片
		if (NetWorkUtil.NetWorkStatus(this)) {
			ImageLoader loader = new ImageLoader(imageView, mPath);
		} else
			Toast.makeText(this, "网络异常，请确保网络正常连接", Toast.LENGTH_SHORT).show();
		btnImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		imageView = (ImageView) findViewById(R.id.pager2_imageView);
		btnImage = (ImageView) findViewById(R.id.back);
		tvTilte = (TextView) findViewById(R.id.tv_title);
	}
}
