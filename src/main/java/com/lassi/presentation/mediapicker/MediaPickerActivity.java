/*
 * onCreate reads the builder's extras, then either loads at once or waits for the permission
 * answer. showMedia fills the shared media list from the media store before it attaches a
 * three-column grid, and the adapter reads that list by position. Taps go to pick, which toggles
 * items in selected and closes with the list once maxCount is reached.
 */
package com.lassi.presentation.mediapicker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lassi.R;
import com.lassi.data.media.MiMedia;
import com.lassi.databinding.ActivityMediaPickerBinding;
import com.lassi.domain.media.MediaType;
import com.lassi.presentation.builder.Lassi;

import java.util.ArrayList;

/**
 * Lists the device's images or videos (videos no longer than the asked time) in a grid. A tap
 * picks an item; once the asked count is picked, they go back as "selected_media". Without the
 * media read permission it asks for it, and finishes with no result when it is refused.
 */
public class MediaPickerActivity extends AppCompatActivity {
    public static final String KEY_SELECTED_MEDIA = "selected_media";
    private static final int REQUEST_READ_MEDIA = 1;
    /**
     * Every listed item. loadMedia fills it before the adapter is attached, and the adapter reads
     * it by position.
     */
    private final ArrayList<MiMedia> media = new ArrayList<>();
    /**
     * Picked items in tap order, holding the same objects as media. MiMedia defines no equals, so
     * remove matches by identity.
     */
    private final ArrayList<MiMedia> selected = new ArrayList<>();
    private int maxCount;
    private ActivityMediaPickerBinding binding;
    private MediaType mediaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMediaPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // Anything other than VIDEO, including a missing extra, shows images.
        mediaType = intent.getSerializableExtra(Lassi.KEY_MEDIA_TYPE) == MediaType.VIDEO ? MediaType.VIDEO : MediaType.IMAGE;
        // A missing count means one tap finishes, and any count of 0 or less also finishes on the
        // first tap.
        maxCount = intent.getIntExtra(Lassi.KEY_MAX_COUNT, 1);
        binding.toolbar.setTitle(mediaType == MediaType.VIDEO ? "Videos" : "Images");
        binding.toolbar.setTitleTextColor(Color.WHITE);
        // The extra is a colour resource id, resolved here; a missing one uses colorPrimaryDark.
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, intent.getIntExtra(Lassi.KEY_TOOLBAR_COLOR, R.color.colorPrimaryDark)));
        // Below API 33 one storage permission covers both kinds; from 33 the permission matches
        // the media type, for example READ_MEDIA_VIDEO for videos.
        String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_EXTERNAL_STORAGE
                : mediaType == MediaType.VIDEO ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_MEDIA_IMAGES;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            showMedia();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_MEDIA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked for, so the first result decides. An empty result, as when
        // the request is interrupted, finishes like a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showMedia();
        } else {
            finish();
        }
    }

    private void showMedia() {
        // The time extra is read only now, after permission. A missing time is 0, which loadMedia
        // treats as no limit.
        loadMedia(mediaType, getIntent().getLongExtra(Lassi.KEY_MAX_TIME, 0));

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new MediaAdapter());
        binding.ftContainer.addView(grid);
    }

    /** Reads the media store; a video longer than maxTime seconds (when one is set) is left out. */
    private void loadMedia(MediaType mediaType, long maxTime) {
        // Column order matters: the reads below use index 0 for the id, 1 for the name, 2 for the
        // file path and, for videos only, 3 for the duration.
        boolean video = mediaType == MediaType.VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        // A null cursor ends the loop at once, and try-with-resources skips closing a null
        // resource.
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Media store durations are in milliseconds; images get 0, so they always pass the
                // filter.
                long duration = video ? cursor.getLong(3) : 0;
                // maxTime is in seconds: with 30, a video of 30000 ms is kept and one of 30001 ms
                // is left out.
                if (maxTime <= 0 || duration <= maxTime * 1000) {
                    media.add(new MiMedia(cursor.getLong(0), cursor.getString(1), cursor.getString(2), duration));
                }
            }
        }
    }

    private void pick(MiMedia item) {
        // A second tap on a picked item unselects it instead.
        if (!selected.remove(item)) {
            selected.add(item);
        }
        // Checked after every tap: with maxCount 3, the third distinct pick returns all three
        // items and finishes.
        if (selected.size() >= maxCount) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_SELECTED_MEDIA, selected));
            finish();
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MiMedia item = media.get(position);
            ImageView image = (ImageView) holder.itemView;
            image.setBackgroundColor(Color.DKGRAY);
            Glide.with(image).load(item.getPath()).into(image);
            // Captures the bound item, so a recycled view gets a new listener on each bind and
            // picks what it now shows.
            image.setOnClickListener(v -> pick(item));
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
