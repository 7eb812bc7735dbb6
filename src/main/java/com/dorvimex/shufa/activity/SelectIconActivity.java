package com.dorvimex.shufa.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Picture picker for a new post: a camera shot comes back as String "photo_path" with result
 * code 1929 (as in SelectPicActivity); an album pick comes back after the pictures handed in under
 * "photo_path" (those chosen before), up to nine in all, as an ArrayList under the same key with
 * result code 280.
 */
public class SelectIconActivity extends SelectPicActivity {

    private static final int MAX_COUNT = 9;

    @Override
    protected void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onAlbumResult(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> chosenBefore = getIntent().getStringArrayListExtra(KEY_PHOTO_PATH);
        ArrayList<String> paths = chosenBefore == null ? new ArrayList<String>() : new ArrayList<>(chosenBefore);
        int chosen = paths.size();
        if (chosen + uris.size() > MAX_COUNT) {
            showToast("最多只能添加九张图片", Toast.LENGTH_SHORT);
        }
        for (Uri uri : uris) {
            if (paths.size() == MAX_COUNT) {
                break;
            }
            String path = toLocalPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (paths.size() == chosen) {
            showToast("选择图片文件出错", Toast.LENGTH_LONG);
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(KEY_PHOTO_PATH, paths);
        setResult(RESULT_ALBUM, result);
        finish();
    }
}
