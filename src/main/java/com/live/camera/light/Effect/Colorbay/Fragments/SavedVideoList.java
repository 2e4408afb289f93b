/*
 * Scans the app's video directory tree on a background thread, keeps the found video paths in a
 * static list, and shows them in a vertical RecyclerView, or a no-media text when none are found.
 * onCreateView stores the context and views in static fields and starts the scan. The scan's
 * result then replaces the list and rebuilds the adapter and tap listener on the main thread.
 * DeleteImage, ShareImage and the scan all read the static context, so onCreateView must have run
 * first.
 */
package com.live.camera.light.Effect.Colorbay.Fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.camera.light.Effect.R;
import com.live.camera.light.Effect.Utility.ChangeConstants;
import com.live.camera.light.Effect.Utility.Debug;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class SavedVideoList extends BaseFragment {
    public static String TAG;
    public static Context context;
    public static RecyclerView recyclerViewVF;
    public static TextView txt_nomedia;
    static View ChildView1VF;
    static int rvimPositionIVF;
    static ADPvideoF aDPvideoF;
    static String singleimgpathVF;
    static RecyclerView.OnItemTouchListener touchListenerVF;
    public static String DIRPATH;
    /**
     * Replaced by a new list after each scan rather than filled in place, so main-thread readers
     * never see a half-built list.
     */
    public static ArrayList<String> VfileList = new ArrayList<>();
   
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.video_list, container, false);
        TAG = getClass().getName();
        context = getActivity();
        recyclerViewVF = view.findViewById(R.id.recycler_view);
        txt_nomedia = view.findViewById(R.id.txt_nomedia);
        GetingFileVideo();
        return view;
    }

    /**
     * Walks the directory into a new list on a background thread. Once the walk ends, that list
     * replaces the shared one and the list view is rebuilt, both on the main thread.
     */
    private static void GetingFileVideo() {
        // Only the background thread adds to this local list; the shared VfileList is untouched
        // until onPostExecute.
        ArrayList<String> found = new ArrayList<>();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    getfileWAVideo(new File(ChangeConstants.getDirPath(context.getApplicationContext())), found);
                } catch (Exception e) {
                    // A failed walk is only logged; onPostExecute still runs and shows whatever
                    // was collected before the failure, which may be nothing.
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                VfileList = found;
                Debug.e(TAG, "GetingFileWAVideo-VfileList@@@@" + VfileList);
                setRecycleView();
            }
        }.execute();


    }

    /**
     * Depth-first walk that adds each file whose absolute path ends in one of six lowercase video
     * extensions. The match is case-sensitive, so clip.MP4 is skipped. Example: a dir holding
     * a.mp4, notes.txt and sub/b.3gp adds dir/a.mp4 and dir/sub/b.3gp, in listFiles order.
     */
    public static void getfileWAVideo(File dir, ArrayList<String> fileList) {
        // A null listing, as for a path that is not a readable directory, throws
        // NullPointerException here and ends the whole walk, subdirectories included.
        File listFile[] = Objects.requireNonNull(dir.listFiles());
        if (listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfileWAVideo(listFile[i], fileList);
                } else {
                    if (listFile[i].getAbsolutePath().endsWith(".mp4")
                            || listFile[i].getAbsolutePath().endsWith(".avi")
                            || listFile[i].getAbsolutePath().endsWith(".mkv")
                            || listFile[i].getAbsolutePath().endsWith(".flv")
                            || listFile[i].getAbsolutePath().endsWith(".3gp")
                            || listFile[i].getAbsolutePath().endsWith(".wmv")) {
                        fileList.add(listFile[i].getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread after each scan and builds a fresh layout manager and adapter, so
     * the rows match the current VfileList order.
     */
    private static void setRecycleView() {
        if (VfileList.size() == 0) {
            txt_nomedia.setVisibility(View.VISIBLE);
        } else {
            txt_nomedia.setVisibility(View.GONE);
        }

        recyclerViewVF.setLayoutManager(new LinearLayoutManager(context));
        aDPvideoF = new ADPvideoF(context);
        aDPvideoF.addAll(VfileList);
        recyclerViewVF.setAdapter(aDPvideoF);
        // A rescan replaces the listener, so each tap runs one.
        recyclerViewVF.removeOnItemTouchListener(touchListenerVF);
        recyclerViewVF.addOnItemTouchListener(touchListenerVF = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rcv, MotionEvent e) {
                // Every event goes through the detector so it can spot a single tap; it returns
                // true only on the tap's finishing up event, and that is when the row is recorded.
                ChildView1VF = rcv.findChildViewUnder(e.getX(), e.getY());
                if (ChildView1VF != null && gestureDetector.onTouchEvent(e)) {
                    // Adapter positions index straight into VfileList because the adapter was
                    // filled from that list in the same order.
                    rvimPositionIVF = rcv.getChildAdapterPosition(ChildView1VF);
                    singleimgpathVF = VfileList.get(rvimPositionIVF);
                    ChangeConstants.adcount++;
                }
                // Returning false never claims the gesture, so the row's own views still get the
                // touch.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Takes a full path. On success the directory is rescanned and the list rebuilt. On failure,
     * including a file that no longer exists, only a toast is shown and the list stays as it was.
     */
    public static void DeleteImage(String imgPathDelete) {
        File fileDelete = new File(imgPathDelete);
        boolean success = fileDelete.delete();
        if (success) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFileVideo();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }

    }

    public static void ShareImage(String imgPathShare) {
        ChangeConstants.ShareImage(context, imgPathShare);
    }

    private void refresh() {
        // Detaching and attaching recreates this fragment's view, which runs onCreateView and so
        // starts a new scan.
        getFragmentManager().beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Debug.e(TAG, "isVisibleToUser VISIBLE");
        } else {
            // Hiding the page releases all JCVideoPlayer videos and calls its backPress before the
            // base class records the hint.
            JCVideoPlayer.releaseAllVideos();
            JCVideoPlayer.backPress();
            Debug.e(TAG, "isVisibleToUser INVISIBLE");

        }


        super.setUserVisibleHint(isVisibleToUser);
    }
}
