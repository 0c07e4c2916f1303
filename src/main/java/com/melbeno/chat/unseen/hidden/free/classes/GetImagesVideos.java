/*
 * Finds a media file in the WhatsApp/Media folders on external storage whose modification time,
 * formatted to the minute by tag_date, equals a stamp kept in ListScrollConstants for that media
 * kind. Each getter lists its folder, skips hidden entries and "Sent", and keeps the last matching
 * entry in listing order. The result lives in the shared path field, so on no match, or an
 * unlistable folder, a getter returns whatever an earlier call on the same instance stored,
 * starting from the empty string. getVoice searches only the newest subfolder of the voice notes
 * folder.
 */
package com.melbeno.chat.unseen.hidden.free.classes;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melbeno.chat.unseen.hidden.free.models.ListScrollConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class GetImagesVideos {

	File file_audio;
	File file_imgs;
	File file_video;
	File file_voice;

	String audDir = "WhatsApp Audio";
	String voiceDir = "WhatsApp Voice Notes";
	String imgDir = "WhatsApp Images";
	String rootDir = "WhatsApp/Media";
	String videoDir = "WhatsApp Video";

	/**
	 * Written by every getter and never reset, so it carries the last match across calls and media
	 * kinds.
	 */
	String path = "";

	/**
	 * Returns the newest entry of dir by modification time, or null when the directory is empty or
	 * cannot be listed. Hidden entries are skipped; a hidden files[0] is returned only when every
	 * entry is hidden.
	 */
	private static File getLatestFilefromDir(File dir) {

		File[] files = dir.listFiles();

		if (files == null || files.length == 0) {
			return null;
		}

		File lastModifiedFile = files[0];

		Log.i("devloga", "lastModifiedFile = " + lastModifiedFile.getName());

		for (int i = 1; i < files.length; i++) {

			// hidden entries are skipped
			if (!files[i].getName().startsWith(".")) {
				// A hidden starting candidate gives way to the first visible entry whatever its
				// time; after that only a strictly newer entry wins, so on equal times the earlier
				// one stays.
				if (lastModifiedFile.getName().startsWith(".") || lastModifiedFile.lastModified() < files[i].lastModified()) {
					lastModifiedFile = files[i];
				}
			}

		}
		return lastModifiedFile;
	}

	public String getVideoFiles(Context context) {

		// When storage is not mounted, a toast is shown and the current path is returned
		// unchanged.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			file_video = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + videoDir + "/");
			File[] video_list = file_video.listFiles();
			// listFiles returns null when the folder is missing or cannot be listed.
			if (video_list == null) {
				return path;
			}

			for (int i = 0; i < video_list.length; i++) {

				if (!video_list[i].getName().startsWith(".")) {
					if (!video_list[i].getName().equals("Sent")) {
						// Matching is to the minute, so if two files changed in the same minute
						// both match and the later one in listing order wins; listFiles gives no
						// ordering guarantee.
						if (ListScrollConstants.tag_date_video.equals(tag_date(video_list[i].getAbsolutePath()))) {
							path = video_list[i].getAbsolutePath();
						}
					}
				}

				Log.i("devlog ", "video list[i].getName() = " + video_list[i].getName());

			}
		} else {
			Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
		}

		return path;

	}

	public String getImages(Context context) {

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			file_imgs = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + imgDir + "/");
			File[] image_list = file_imgs.listFiles();
			if (image_list == null) {
				return path;
			}

			for (int i = 0; i < image_list.length; i++) {
				if (!image_list[i].getName().startsWith(".")) {
					if (!image_list[i].getName().equals("Sent")) {

						if (ListScrollConstants.tag_date_photo.equals(tag_date(image_list[i].getAbsolutePath()))) {
							path = image_list[i].getAbsolutePath();
						}
					}
				}

				Log.i("devlog ", "list[i].path = " + path);
			}
		} else {
			Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
		}

		return path;

	}

	/**
	 * Formats as day, month, year and hour:minute in the default time zone. A missing file has
	 * lastModified 0, so it formats the epoch instead of failing.
	 */
	public String tag_date(String objPath) {
		long lastmodified = 0;
		String strDate;
		File fl = new File(objPath);
		lastmodified = fl.lastModified();

		SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy, HH:mm");
		sdf.setTimeZone(TimeZone.getDefault());

		strDate = sdf.format(lastmodified);
		return strDate;
	}

	public String getVoice(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file_voice = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + voiceDir + "/");

			// The newest non-hidden entry is taken as the folder to search; if it is a plain file,
			// listFiles returns null and the method returns path.
			File latestDir = getLatestFilefromDir(file_voice);
			if (latestDir == null) {
				return path;
			}

			File[] voicerecordings = latestDir.listFiles();
			if (voicerecordings == null) {
				return path;
			}

			for (int i = 0; i < voicerecordings.length; i++) {

				if (!voicerecordings[i].getName().startsWith(".")) {
					if (!voicerecordings[i].getName().equals("Sent")) {
						if (ListScrollConstants.tag_date_voice.equals(tag_date(voicerecordings[i].getAbsolutePath()))) {
							path = voicerecordings[i].getAbsolutePath();
						}
					}
				}

				Log.i("devloga", "audio list[i].getName() = " + getLatestFilefromDir(file_voice).getAbsolutePath());

			}

		} else {
			Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
		}
		return path;

	}

	public String getAudioFiles(Context context) {
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			file_audio = new File(Environment.getExternalStorageDirectory(), rootDir + "/" + audDir + "/");
			File[] audios_list = file_audio.listFiles();
			if (audios_list == null) {
				return path;
			}

			for (int i = 0; i < audios_list.length; i++) {

				if (!audios_list[i].getName().startsWith(".")) {
					if (!audios_list[i].getName().equals("Sent")) {
						if (ListScrollConstants.tag_date_audio.equals(tag_date(audios_list[i].getAbsolutePath()))) {
							path = audios_list[i].getAbsolutePath();
						}
					}
				}

				Log.i("devlog ", "video list[i].getName() = " + audios_list[i].getName());
			}
		} else {
			Toast.makeText(context, "Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
		}
		
		return path;
		
	}
}
