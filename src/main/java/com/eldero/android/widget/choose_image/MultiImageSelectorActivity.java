/*
 * Lets the user pick pictures from the device's image store, up to a limit, and returns their file
 * paths. onCreate reads the limit, loads every image path with the newest first, and wires a grid
 * whose taps toggle entries in the selected list. The adapter and the done button both read that
 * list, and each tap refreshes both. Tapping done with nothing selected does nothing, and back
 * finishes without setting a result.
 */
package com.eldero.android.widget.choose_image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册多选图片：最多 max_select_count 张，完成后以 RESULT_OK 返回，图片路径在 select_result 中
 */
public class MultiImageSelectorActivity extends Activity {
    private static final String EXTRA_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_RESULT = "select_result";

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView doneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity);
        // Defaults to 9 when the caller passes no limit.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        doneTv = findViewById(R.id.mis_done);
        findViewById(R.id.mis_back).setOnClickListener(v -> finish());
        doneTv.setOnClickListener(v -> {
            // Done with an empty selection neither sets a result nor closes the screen.
            if (!selected.isEmpty()) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
                finish();
            }
        });
        // Only the DATA column is requested, so index 0 is the file path. The try block closes the
        // cursor, and any failure leaves images empty so the grid shows its empty view.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
        } catch (Exception ignored) {
        }
        GridView grid = findViewById(R.id.mis_grid);
        grid.setEmptyView(findViewById(R.id.mis_empty));
        ImageAdapter adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            // Tapping a selected picture always removes it, even at the limit. A new picture is
            // added only while the count is below maxCount; otherwise the toast shows the limit.
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < maxCount) {
                selected.add(path);
            } else {
                ToastUtils.showShort(getString(R.string.mis_msg_amount_limit, maxCount));
            }
            // Redraws every cell so that the checkmarks follow the selected list.
            adapter.notifyDataSetChanged();
            showCount();
        });
        showCount();
    }

    private void showCount() {
        doneTv.setText(getString(R.string.mis_action_button_string, selected.size(), maxCount));
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.mis_list_item_image, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.mis_image);
            new LoaderUtils.Builder().into(image).load(images.get(position)).centerCrop().placeholder(R.drawable.general_default_imagebg3_2).show();
            // Set on every bind, because a recycled view still carries the previous item's
            // checkmark.
            convertView.findViewById(R.id.mis_checkmark).setSelected(selected.contains(images.get(position)));
            return convertView;
        }
    }
}
