/*
 * Finds video files off the main thread as an AsyncTask, in the DCIM/Camera folder of primary
 * storage and of the first path from StorageUtils. Each scanDirectory call walks a folder, picks
 * files by extension, and recurses into subfolders whose names have no dot. It passes the matches
 * through filterPlayable, which reads duration, size and dimensions and keeps only existing files.
 * Every scan call appends to the shared results list, which scanVideos merges into allVideos and
 * passes to the listener.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoScanner extends AsyncTask<Void, Integer, List<VideoItem>> {

  private ArrayList<VideoItem> allVideos = new ArrayList<>();
  private ArrayList<VideoItem> externalVideos = new ArrayList<>();
  private ArrayList<VideoItem> secondaryVideos = new ArrayList<>();
  private VideoScanListener listener;

  @Override
  protected List<VideoItem> doInBackground(Void... params) {
    return scanVideos(params);
  }

  @Override
  protected void onPostExecute(List<VideoItem> videoItems) {
    notifyResult(videoItems);
  }

  @Override
  protected void onProgressUpdate(Integer... values) {
    reportProgress(values);
  }

  protected List<VideoItem> scanVideos(Void... params) {
    externalVideos = scanDirectory(
        new File(Environment.getExternalStorageDirectory().getPath()
            + File.separator + "DCIM"
            + File.separator + "Camera")
    );

    // Only the first extra storage path is scanned.
    List<String> secondaryPaths = StorageUtils.getStoragePaths();
    if (secondaryPaths.size() > 0) {
      secondaryVideos = scanDirectory(
          new File(secondaryPaths.get(0).toString()
              + File.separator + "DCIM"
              + File.separator + "Camera")
      );
    }

    if (!CommonUtils.isEmpty(externalVideos)) {
      allVideos.addAll(externalVideos);
    }

    // Both scans return the same shared list, so it is added only once.
    if (!CommonUtils.isEmpty(secondaryVideos) && secondaryVideos != externalVideos) {
      allVideos.addAll(secondaryVideos);
    }

    // This runs inside doInBackground, so onVideosFound is called on the worker thread, not the
    // main thread.
    if (listener != null) {
      listener.onVideosFound(allVideos);
    }
    return allVideos;
  }

  protected void reportProgress(Integer[] values) {
    super.onProgressUpdate(values);
  }

  protected void notifyResult(List<VideoItem> videoItems) {
    super.onPostExecute(videoItems);
  }

  /**
   * Every scanDirectory call, recursive ones included, appends to this list and returns it.
   */
  ArrayList<VideoItem> results = new ArrayList<VideoItem>();

  private ArrayList<VideoItem> scanDirectory(File directory) {
    ArrayList<VideoItem> result = new ArrayList<>();

    // The returned array is not used. The filter collects matches into result and recurses into
    // directories as side effects.
    directory.listFiles(new FileFilter() {

      @Override
      public boolean accept(File file) {

        String name = file.getName();
        // The extension starts at the last dot, so "a.b.mp4" gives ".mp4".
        int indexOfDot = name.lastIndexOf('.');
        // A name without a dot is only recursed into if it is a directory, so a directory whose
        // name has a dot is never scanned. A file such as clip.MKV is rejected because its
        // extension is not in the list.
        if (indexOfDot != -1) {
          String extension = name.substring(indexOfDot);
          if (extension.equalsIgnoreCase(".mp4")
              || extension.equalsIgnoreCase(".3gp")
              || extension.equalsIgnoreCase(".mov")
              || extension.equalsIgnoreCase(".avi")) {

            VideoItem videoItem = new VideoItem();
            file.getUsableSpace();
            videoItem.setPath(file.getAbsolutePath());

            result.add(videoItem);
            return true;
          }
        } else {
          if (file.isDirectory()) {
            // The recursive call appends its own filtered matches to results; its return value is
            // not needed here.
            scanDirectory(file);
          }
        }
        return false;
      }
    }); // FileFilter

    // Only this folder's direct matches are filtered here; subfolder matches were already added by
    // their own calls.
    results.addAll(filterPlayable(result));
    return results;
  }

  private ArrayList<VideoItem> filterPlayable(List<VideoItem> rawVideos) {
    ArrayList<VideoItem> filteredVideos = new ArrayList<VideoItem>();
    for (VideoItem videoItem : rawVideos) {
      VideoItem playableItem = readMetadata(videoItem);
      File file = new File(playableItem.getPath());
      // Paths that no longer exist or are not regular files are dropped; the rest get their byte
      // size.
      if (file.exists() && file.isFile()) {
        playableItem.setSize(file.length());
        filteredVideos.add(playableItem);
      }
    }
    return filteredVideos;
  }

  private VideoItem readMetadata(VideoItem video) {
    MediaPlayer player = new MediaPlayer();

    try {
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setDataSource(video.getPath());
      player.prepare();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // MediaPlayer gives the duration in milliseconds and the width and height in pixels.
    long duration = player.getDuration();
    long width = player.getVideoWidth();
    long height = player.getVideoHeight();
    // A player is created for each video, so each one is released right after its values are read.
    player.release();

    video.setTime(duration);
    video.setWidth(width);
    video.setHeight(height);

    return video;
  }

  public void setScanListener(VideoScanListener listener) {
    this.listener = listener;
  }

  public interface VideoScanListener {
    void onVideosFound(ArrayList<VideoItem> videoItems);
  }
}
