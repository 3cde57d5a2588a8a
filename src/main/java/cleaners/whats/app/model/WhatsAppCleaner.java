/*
 * Keeps one shared instance that holds File handles to seven media folders under FOLDER_ROOT on
 * external storage. initWhatsAppFolders must succeed before any folder query, since the folder
 * fields start null and the queries dereference them. Size queries add each measured folder's
 * bytes to a running totalSize, which getTotalSize fills on demand when it is zero. Listing
 * flattens subfolders and skips .nomedia; image folders keep only .jpg names. Deletion is
 * recursive but keeps folders lying one or two levels below the root.
 */
package cleaners.whats.app.model;

import android.os.Environment;
import android.util.Log;

import cleaners.whats.app.exceptions.ExternalStorageException;
import cleaners.whats.app.preferences.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class WhatsAppCleaner {
	
	private static final String TAG = WhatsAppCleaner.class.getName();
	
	/**
	 * Created on the first getInstance call; every later call returns the same object and its
	 * folder fields.
	 */
	private static WhatsAppCleaner instance;
    
    private boolean noData;
    private boolean externalStorageWritable;
	private boolean externalStorageAvailable;
	private File folderProfilePictures;
	private File folderPictures;
	private File folderVideos;
	private File folderWallpapers;
	private File folderAudio;
	private File folderVoiceMessages;
	private File folderSecurityCopies;
	/**
	 * Every private getFolderSize call adds to this total, so measuring the same folder twice
	 * counts it twice unless setTotalSize(0) is called before the new pass.
	 */
	private long totalSize = 0;
	
	
	private WhatsAppCleaner(){}
	
	public static WhatsAppCleaner getInstance(){
		if (instance == null) {
			instance = new WhatsAppCleaner();
		}
		
		return instance;
	}

	public boolean isNoData() {
		return noData;
	}

	public void setNoData(boolean noData) {
		this.noData = noData;
	}


	public File getFolderProfilePictures() {
		return folderProfilePictures;
	}


	public File getFolderPictures() {
		return folderPictures;
	}


	public File getFolderVideos() {
		return folderVideos;
	}


	public File getFolderWallpapers() {
		return folderWallpapers;
	}


	public File getFolderAudio() {
		return folderAudio;
	}


	public File getFolderVoiceMessages() {
		return folderVoiceMessages;
	}
	
	public File getFolderSecurityCopies() {
		return folderSecurityCopies;
	}
	
	/**
	 * Only the side effect on totalSize matters here; the returned strings are discarded. Security
	 * copies are left out of the total.
	 */
	private void initSize(){
		getFolderSize(folderProfilePictures);
		getFolderSize(folderPictures);
		getFolderSize(folderVideos);
		getFolderSize(folderWallpapers);
		getFolderSize(folderAudio);
		getFolderSize(folderVoiceMessages);
	}

	public String getTotalSize(){
		// Zero means the total has not been computed yet. If folder setup throws, the error is
		// logged, the total stays 0 and "0 B" is returned; a genuinely empty set of folders is
		// recomputed on every call.
		if (this.totalSize == 0) {
			try {
				initWhatsAppFolders();
				initSize();
			} catch(Exception e){
				Log.e(TAG, e.toString());
			}
		}
		
		return getSize(totalSize);
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	
	/**
	 * Removes only the direct files unless subFolders is true. A null listing, from a missing or
	 * unreadable folder, does nothing. Returns false when a file or folder could not be deleted.
	 */
	public boolean removeFiles(File folder, boolean subFolders){
		boolean result = true;
        File[] files = folder.listFiles();
        
        if (files != null) {
        	for(File f : files){
                if(f.isFile()) {
                	result &= removeFile(f);
                } else {
					if (subFolders) {
						// The recursive call empties the subfolder first; removeFile then deletes
						// the subfolder itself, and its outcome feeds the result.
						removeFiles(f, true);
						result &= removeFile(f);
					}
                }
            }
        }
        return result;
	}
	
	/**
	 * Returns false when the file, or anything in the folder, could not be deleted.
	 */
	public boolean removeFile(File file){
		boolean del;
		// A directory's contents are removed first, because File.delete fails on a non-empty
		// directory.
		if (file.isDirectory()) {
			del = removeFiles(file, true);
			// Folders one or two levels below the root are emptied but kept; for them, del reports
			// only whether emptying succeeded.
			if (!isWhatsAppFolder(file)) {
				del = file.delete();
				if (!del) {
					Log.e(TAG, "Unable to delete folder: " + file.getName());
				}
			}
		} else {
			del = file.delete();
			if (!del) {
				Log.e(TAG, "Unable to delete file: " + file.getName());
			}
		}
		return del;
	}
	
	/**
	 * Unknown types map to security copies. Each call also adds the folder's bytes to totalSize.
	 */
	public String getFolderSize(int folderType){
		String result;
		
		switch (folderType) {
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				result = getFolderSize(folderProfilePictures);
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				result = getFolderSize(folderPictures);
				break;
			case AppConstants.FOLDER_TYPE_VIDEOS:
				result = getFolderSize(folderVideos);
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				result = getFolderSize(folderWallpapers);
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				result = getFolderSize(folderAudio);
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				result = getFolderSize(folderVoiceMessages);
				break;
			default:
				result = getFolderSize(folderSecurityCopies);
				break;
		}
		
		return result;
	}
	
	/**
	 * Always equals getFiles(folderType).length, since both use the same folder and image flag for
	 * each type.
	 */
	public int getFolderTotalFiles(int folderType){
		int result;
		
		switch (folderType) {
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				result = getFilesByFolder(folderProfilePictures, true).length;
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				result = getFilesByFolder(folderPictures, true).length;
				break;
			case AppConstants.FOLDER_TYPE_VIDEOS:
				result = getFilesByFolder(folderVideos, false).length;
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				result = getFilesByFolder(folderWallpapers, true).length;
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				result = getFilesByFolder(folderAudio, false).length;
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				result = getFilesByFolder(folderVoiceMessages, false).length;
				break;
			default:
				result = getFilesByFolder(folderSecurityCopies, false).length;
				break;
		}
		
		return result;
	}
	
	/**
	 * Counts only the direct entries of all seven folders, files and subfolders alike, without the
	 * .nomedia and .jpg filtering used by getFolderTotalFiles.
	 */
	public int getTotalFiles(){
		int result = getTotalEntries(folderProfilePictures) + 
				getTotalEntries(folderPictures) +
				getTotalEntries(folderVideos) +
				getTotalEntries(folderWallpapers) +
				getTotalEntries(folderAudio) +
				getTotalEntries(folderVoiceMessages) + 
				getTotalEntries(folderSecurityCopies);
		
		return result;
	}
	
	/**
	 * A missing or unreadable folder, whose listing is null, has no entries.
	 */
	private int getTotalEntries(File folder){
		File[] files = folder.listFiles();
		return files != null ? files.length : 0;
	}
	
	/**
	 * Returns the formatted size and, as a side effect, adds the raw byte count to totalSize.
	 */
	private String getFolderSize(File folder) {
		long bytes = getSubFolderSize(folder);
		totalSize += bytes;
		return getSize(bytes);
	}
	
	public String getFileSize(File file){
		return getSize(!file.isDirectory() ? file.length(): 0);
	}
	
	private String getSize(long bytes){
		String result;
		
		if (bytes < 1024) {
			result = bytes + " B";
		} else {
			// The exponent is the power of 1024 at or below bytes, from 1 to 6 across the long
			// range, and picks the letter from "KMGTPE". For example, 1536 gives exp 1, "K" and
			// 1536/1024, so "1.5 KB"; 1023 gives "1023 B". The decimal separator follows the
			// default locale.
			int exp = (int) (Math.log(bytes) / Math.log(1024));
			String pre = "KMGTPE".charAt(exp-1) + "";
			result = String.format("%.1f %sB", bytes / Math.pow(1024, exp), pre);
		}
		
		return result;
	}
	
	/**
	 * Sums file lengths recursively through subfolders; a folder that does not exist counts as 0.
	 */
	private long getSubFolderSize(File dir) {
		long l = 0;
		
        if (dir.exists()) {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if(fileList[i].isDirectory()) {
                    l += getSubFolderSize(fileList[i]);
                } else {
                    l += fileList[i].length();
                }
            }
        } else {
        	return 0;
        }
        
		return l;
	}

	private void updateExternalStorageState() {
		String state = Environment.getExternalStorageState();

		// Mounted means readable and writable, mounted read-only means readable only, and any
		// other state means neither.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			externalStorageAvailable = externalStorageWritable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			externalStorageAvailable = true;
			externalStorageWritable = false;
		} else {
			externalStorageAvailable = externalStorageWritable = false;
		}
	}
	
	public void initWhatsAppFolders() throws FileNotFoundException, ExternalStorageException{
		updateExternalStorageState();

		// Read-only storage is rejected too, so the exception carries both flags. The folder
		// fields are assigned only when the root exists, so on failure any earlier values are
		// kept.
		if (externalStorageAvailable && externalStorageWritable) {
			// The storage path and FOLDER_ROOT are joined by plain string concatenation, with no
			// separator inserted.
			File whatsAppFolder = new File(Environment.getExternalStorageDirectory() + AppConstants.FOLDER_ROOT);
			if (whatsAppFolder.exists() && whatsAppFolder.isDirectory()) {
				folderProfilePictures = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_PROFILE_PICTURES));
				folderPictures = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_PICTURES));
				folderVideos = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_VIDEOS));
				folderWallpapers = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_WALLPAPERS));
				folderAudio = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_AUDIO_FILES));
				folderVoiceMessages = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_VOICE_MESSAGES));
				folderSecurityCopies = new File(getStoragePath(whatsAppFolder, AppConstants.FOLDER_TYPE_SECURITY_COPIES));
			} else {
				throw new FileNotFoundException("WhatsApp folder doesn't exists");
			}
		} else {
			throw new ExternalStorageException(externalStorageAvailable, externalStorageWritable);
		}
	}
	
	/**
	 * Appends the subfolder constant for the type to the root path; unknown types get the
	 * security-copies path.
	 */
	private String getStoragePath(File whatsAppFolder, int folderType){
		String result;
		
		switch (folderType) {
		case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_PROFILE_PICTURES; 
			break;
		case AppConstants.FOLDER_TYPE_PICTURES:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_PICTURES; 
			break;
		case AppConstants.FOLDER_TYPE_VIDEOS:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_VIDEO; 
			break;
		case AppConstants.FOLDER_TYPE_WALLPAPERS:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_WALLPAPERS; 
			break;
		case AppConstants.FOLDER_TYPE_AUDIO_FILES:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_AUDIO; 
			break;
		case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_VOICE_MESSAGES; 
			break;
		default:
			result = whatsAppFolder.getPath() + AppConstants.FOLDER_SECURITY_COPIES;
			break;
		}

		return result;
	}
	
	public File[] getFiles(int folderType){
		File[] files;
		
		switch (folderType) {
			case AppConstants.FOLDER_TYPE_PROFILE_PICTURES:
				files = getFilesByFolder(folderProfilePictures, true);
				break;
			case AppConstants.FOLDER_TYPE_PICTURES:
				files = getFilesByFolder(folderPictures, true);
				break;
			case AppConstants.FOLDER_TYPE_VIDEOS:
				files = getFilesByFolder(folderVideos, false);
				break;
			case AppConstants.FOLDER_TYPE_WALLPAPERS:
				files = getFilesByFolder(folderWallpapers, true);
				break;
			case AppConstants.FOLDER_TYPE_AUDIO_FILES:
				files = getFilesByFolder(folderAudio, false);
				break;
			case AppConstants.FOLDER_TYPE_VOICE_MESSAGES:
				files = getFilesByFolder(folderVoiceMessages, false);
				break;
			default:
				files = getFilesByFolder(folderSecurityCopies, false);
				break;
		}
		
		return files;
	}
	
	/**
	 * Returns only regular files, collected depth-first from the folder and all its subfolders, as
	 * a flat array. The name filter also applies to subfolder names, so in image folders only
	 * subfolders whose names end in .jpg are searched.
	 */
	private File[] getFilesByFolder(File folder, boolean isImageFolder){
		ArrayList<File> result = new ArrayList<File>();
		File[] files;

		if (isImageFolder) {
			files = folder.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					boolean pic = filename.endsWith(".jpg");
					boolean nomedia = filename.equals(".nomedia");
					return pic && !nomedia;
				}
			});
		} else {
			files = folder.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String filename) {
					return !filename.equals(".nomedia");
				}
			});
		}
		
		// A null listing, from a missing or unreadable folder, is treated as empty, so callers
		// always get an array.
		if (files == null) {
			files = new File[0];
		}
		
		File[] innerFiles;
		for (File f : files) {
			if (f.isFile()) {
				result.add(f);
			} else {
				innerFiles = getFilesByFolder(f, isImageFolder);
				for (File innerF : innerFiles) {
					result.add(innerF);
				}
			}
		}

		File[] res = new File[result.size()];
		for (int i = 0; i < result.size(); i++) {
			res[i] = result.get(i);
		}
		
		return res;
	}
	
	/**
	 * True when the folder's parent or grandparent path ends with FOLDER_ROOT, meaning the folder
	 * sits one or two levels below the root. For example, with a root path ending in FOLDER_ROOT,
	 * both root/A and root/A/B match, but root/A/B/C does not.
	 */
	private boolean isWhatsAppFolder(File file){
		boolean result = file.getParentFile().getParent().endsWith(AppConstants.FOLDER_ROOT);
		if (!result) { 
			result = file.getParent().endsWith(AppConstants.FOLDER_ROOT);
		}
		return result;
	}
	

}
