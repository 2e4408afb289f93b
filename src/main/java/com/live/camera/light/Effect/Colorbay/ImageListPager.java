/*
 * Reads a list of image paths from the Intent and shows one path per page of a ViewPager. The
 * adapter builds a fresh ImageView for each page with Glide and removes it from the container when
 * the pager lets go of that page.
 */
package com.live.camera.light.Effect.Colorbay;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.live.camera.light.Effect.R;

import java.util.ArrayList;

/**
 * Pages through the saved images of the "imagepager" extra, starting at "currentPos".
 */
public class ImageListPager extends LocalActivity {
    ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pager);
        mcontext = getActivity();
        // Without the extra the list stays empty and the pager shows no pages.
        if (getIntent().getStringArrayListExtra("imagepager") != null) {
            imagePaths = getIntent().getStringArrayListExtra("imagepager");
        }

        ((TextView) findViewById(R.id.header_name)).setText(getResources().getString(R.string.my_work));
        // The next button is hidden but keeps its space, so the header layout does not shift.
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);
        findViewById(R.id.ll_back).setOnClickListener(v -> onBackPressed());

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page's own ImageView as its key, so a page matches
                // its key by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getActivity());
                // The launcher icon shows while the file loads.
                Glide.with(getActivity()).load(imagePaths.get(position)).placeholder(R.mipmap.ic_launcher).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // A missing position opens the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentPos", 0));
    }
}
