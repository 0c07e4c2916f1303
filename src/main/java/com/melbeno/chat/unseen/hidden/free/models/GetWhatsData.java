/*
 * Lists WhatsApp media on external storage. Each loader builds a folder path from rootDir and one
 * folder name, lists that folder one level deep, drops entries whose names start with "." or equal
 * "Sent", and wraps each remaining absolute path in a new model object. If storage is not mounted,
 * a toast is shown and an empty list is returned. A missing or unreadable folder gives an empty
 * list with no toast. The voice loader lists only the subfolder that getLatestFilefromDir picks.
 */
package com.melbeno.chat.unseen.hidden.free.models;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class GetWhatsData {

    /**
     * The File fields are static and reset on every call, so each holds only the folder its loader
     * last used. The public folder-name strings are read at call time, so changing them redirects
     * later calls.
     */
    static File file_audio;
    public static String audDir = "WhatsApp Audio";
    public static String rootDir = "WhatsApp/Media";
    static File file_video;
    public static String videoDir = "WhatsApp Video";
    static File file_voice;
    public static String voiceDir = "WhatsApp Voice Notes";
    static File file_imgs;
    public static String imgDir = "WhatsApp Images";


    public static ArrayList<VideoItems> getVideoFiles(Context context) {
        ArrayList<VideoItems> videostillarray = new ArrayList<>();
        // Any other state shows the toast, so this must run on a thread that can show a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // With the default names this resolves to the external root plus
            // WhatsApp/Media/WhatsApp Video; the trailing slash does not change the File.
            file_video = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + videoDir + "/");
            File listFile[] = file_video.listFiles();
            // listFiles returns null when the path is missing, is not a directory or cannot be
            // read.
            if (listFile == null) {
                return videostillarray;
            }
            for (int i = 0; i < listFile.length; i++) {
                VideoItems vi = new VideoItems();
                // isDirectory is never checked, so any file or subfolder that is not hidden and
                // not named "Sent" becomes an item. The "Sent" match is exact and case-sensitive.
                if (!listFile[i].getName().startsWith(".")) {
                    if (!listFile[i].getName().equals("Sent")) {
                        vi.setVideo_path(listFile[i].getAbsolutePath());
                        // Items keep the order listFiles gives, and File does not promise that
                        // order is sorted.
                        videostillarray.add(vi);
                    }
                }
            }
        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }
        return videostillarray;
    }

    public static ArrayList<VideoItems> getAudioFiles(Context context) {
        ArrayList<VideoItems> audiostillarray = new ArrayList<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_audio = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + audDir + "/");
            File listFile[] = file_audio.listFiles();
            if (listFile == null) {
                return audiostillarray;
            }
            for (int i = 0; i < listFile.length; i++) {
                VideoItems vi = new VideoItems();
                if (!listFile[i].getName().startsWith(".")) {
                    if (!listFile[i].getName().equals("Sent")) {
                        vi.setAudio_file_path(listFile[i].getAbsolutePath());
                        // Each audio item starts with its playing flag cleared, so a freshly built
                        // list shows nothing as playing.
                        vi.setIsAudioPlaying(false);
                        audiostillarray.add(vi);
                    }
                }
            }
        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }
        return audiostillarray;
    }

    public static ArrayList<VideoItems> getVoice(Context context) {
        ArrayList<VideoItems> voicestillarray = new ArrayList<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_voice = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + voiceDir + "/");
            // Only the most recently modified subfolder is listed
            File latestDir = getLatestFilefromDir(file_voice);
            // Null when the voice folder is missing, unreadable or empty. The chosen entry may be
            // a plain file, in which case listFiles below returns null and the list stays empty.
            if (latestDir == null) {
                return voicestillarray;
            }
            File listFile[] = latestDir.listFiles();
            if (listFile == null) {
                return voicestillarray;
            }
            for (int i = 0; i < listFile.length; i++) {
                VideoItems vi = new VideoItems();
                if (!listFile[i].getName().startsWith(".")) {
                    if (!listFile[i].getName().equals("Sent")) {
                        vi.setVoice_file_path(listFile[i].getAbsolutePath());
                        vi.setIsPlaying(false);
                        voicestillarray.add(vi);
                    }
                }
            }
        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }
        return voicestillarray;
    }

    public static ArrayList<Model_images> getImages(Context context) {
        ArrayList<Model_images> imgsstillarray = new ArrayList<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file_imgs = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + imgDir + "/");
            File listFile[] = file_imgs.listFiles();
            if (listFile == null) {
                return imgsstillarray;
            }
            for (int i = 0; i < listFile.length; i++) {
                Model_images vi = new Model_images();
                if (!listFile[i].getName().startsWith(".")) {
                    if (!listFile[i].getName().equals("Sent")) {
                        vi.setImg_path(listFile[i].getAbsolutePath());
                        imgsstillarray.add(vi);
                    }
                }
            }
        } else {
            Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
        }
        return imgsstillarray;
    }


    /**
     * Returns the newest non-hidden entry by lastModified, or null when the folder is empty or
     * unreadable. A hidden files[0] is returned only when every entry is hidden.
     */
    private static File getLatestFilefromDir(File fl) {
        File[] files = fl.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        File lastModifiedFile = files[0];
        for (int i = 1; i < files.length; i++) {
            if (files[i].getName().startsWith(".")) {
            } else {
                // A hidden current pick is always replaced by the next visible entry. After that,
                // an entry wins only if it is strictly newer, so ties keep the earlier one.
                // Example: [".nomedia" t=5, "A" t=1, "B" t=3] picks A, then B because 1 < 3.
                if (lastModifiedFile.getName().startsWith(".") || lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }
        }
        return lastModifiedFile;
    }


}
