/*
 * Image tab that scans the app's save directory recursively for .png and .jpg files on a
 * background thread and shows them in a two-column grid through ADPimageF. Every field is static:
 * the context, views, current path list and last tapped path are shared so the adapter can reach
 * them through static calls. A touch interceptor records the tapped cell's path before the cell's
 * own listener calls CliclItems, which then opens the pager, shares, or deletes and rescans.
 * onCreateView must run first, since the static methods use context, recyclerViewIF and
 * txt_nomedia.
 */
package com.live.camera.light.Effect.Colorbay.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.camera.light.Effect.Colorbay.ImageListPager;
import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class SavedImageList extends BaseFragment {
    public static String TAG = "SavedImageList";
    /**
     * Paths the grid shows; replaced as a whole by each scan and indexed by adapter position in
     * the touch listener and for the pager.
     */
    public static ArrayList<String> fileList = new ArrayList<>();
    static int rvimPositionIF;
    static ADPimageF aDPimageF;
    /**
     * Path of the last tapped cell; share and delete act on this.
     */
    static String singleimgpathIF;
    static String positionImgpath;
    static View ChildView1IF;
    /**
     * Kept so setRecycleView can remove the previous interceptor before adding a new one.
     */
    static RecyclerView.OnItemTouchListener touchListenerIF;
    static int DownloandType;
    public static RecyclerView recyclerViewIF;
    public static Context context;
    public static TextView txt_nomedia;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.image_list, container, false);
        // Stored statically for the scan, the grid and CliclItems; each view creation resets it to
        // the current activity.
        context = getActivity();
        recyclerViewIF = rootview.findViewById(R.id.recycler_view);
        txt_nomedia = rootview.findViewById(R.id.txt_nomedia);
        GetingFileImG();
        return rootview;
    }

    /**
     * A new list is filled on a background thread and replaces fileList on the main thread in
     * onPostExecute, so taps meanwhile read the list the grid shows. An empty result shows
     * txt_nomedia over the emptied grid.
     */
    private static void GetingFileImG() {
        // Filled only by the background thread and read only after it finishes.
        ArrayList<String> found = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Any exception, for example requireNonNull failing when the directory cannot
                    // be listed, is only logged, and onPostExecute still runs with whatever was
                    // collected before it.
                    findImageFileMYWORK(new File(ChangeConstants.getDirPath(context.getApplicationContext())), found);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                fileList = found;
                Debug.e(TAG, "fileList@@@@" + fileList);
                if (fileList.size() == 0) {
                    txt_nomedia.setVisibility(View.VISIBLE);
                } else {
                    txt_nomedia.setVisibility(View.GONE);
                }
                // Builds a fresh adapter and interceptor on each scan instead of updating the old
                // ones.
                setRecycleView();
            }
        }.execute();
    }

    /**
     * Depth-first: a subdirectory's files are added where that subdirectory appears in listFiles
     * order, which File does not guarantee. Matching is case-sensitive on the absolute path, so
     * a.PNG or b.jpeg are not collected. An unlistable directory makes requireNonNull throw
     * NullPointerException.
     */
    public static void findImageFileMYWORK(File directory, ArrayList<String> fileList) {
        for (File file : Objects.requireNonNull(directory.listFiles())) {
            if (file.isDirectory()) {
                findImageFileMYWORK(file, fileList);
            } else if (file.getAbsolutePath().endsWith(".png") || file.getAbsolutePath().endsWith(".jpg")) {
                fileList.add(file.getAbsolutePath());
            }
        }
    }

    private static void setRecycleView() {
        recyclerViewIF.setLayoutManager(new GridLayoutManager(context, 2));
        aDPimageF = new ADPimageF(context);
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);

        // Records the tapped cell's path in singleimgpathIF when the tap ends, before the cell's
        // click listener fires. Share and delete rely on that path, not on the position string.
        // Returning false lets the touch still reach the cell. A rescan replaces the listener.
        recyclerViewIF.removeOnItemTouchListener(touchListenerIF);
        recyclerViewIF.addOnItemTouchListener(touchListenerIF = new RecyclerView.OnItemTouchListener() {

            // onSingleTapUp returning true makes gestureDetector.onTouchEvent report true on the
            // up event of a tap, which gates the path capture below.
            GestureDetector gestureDetector =
                    new GestureDetector(
                            context,
                            new GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public boolean onSingleTapUp(MotionEvent e) {
                                    return true;
                                }
                            });

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                ChildView1IF = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (ChildView1IF != null && gestureDetector.onTouchEvent(motionEvent)) {
                    // For the fourth cell this gives position 3 and singleimgpathIF =
                    // fileList.get(3), the same entry the adapter shows there, since the adapter
                    // was filled from this same list.
                    rvimPositionIF = recyclerView.getChildAdapterPosition(ChildView1IF);
                    singleimgpathIF = fileList.get(rvimPositionIF);
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    /**
     * Dispatches on the action code: 1 opens ImageListPager with the whole list, the tapped index
     * parsed from position and tabtype 2; 2 shares and 4 deletes singleimgpathIF, the path the
     * interceptor recorded, not the entry at position. Code 3, or any other, only stores position
     * and type.
     */
    public static void CliclItems(String position, int type) {
        Debug.e(TAG, "CLICK singleimgpathIF-------->" + singleimgpathIF);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);

        positionImgpath = position;
        DownloandType = type;

        if (type == 1) {
            Intent uria_intent = new Intent(context, ImageListPager.class);
            uria_intent.putExtra("imagepager", fileList);
            // The position arrives as a string such as "3" and is parsed back to 3 for the pager's
            // starting page; a non-numeric string would throw NumberFormatException.
            uria_intent.putExtra("currentPos", Integer.parseInt(position));
            uria_intent.putExtra("tabtype", 2);
            context.startActivity(uria_intent);
        } else if (type == 2) {
            ShareImage(singleimgpathIF);
        } else if (type == 4) {
            DeleteImage(singleimgpathIF, false);
        }
    }

    /**
     * With isShowLoader true no file is touched and the grid is only rescanned. Otherwise the grid
     * is rescanned only when the delete succeeds; on failure a toast shows and the current list
     * stays.
     */
    public static void DeleteImage(String singleimgpathIF, boolean isShowLoader) {
        if (isShowLoader) {
            GetingFileImG();
        } else {
            File fdelete = new File(singleimgpathIF);
            if (fdelete.delete()) {
                Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
                GetingFileImG();
            } else {
                Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void ShareImage(String singleimgpath) {
        ChangeConstants.ShareImage(context, singleimgpath);
    }

}
