/*
 * Static helpers for Android file work: sizing directories, copying, writing and deleting files,
 * zipping and unzipping, checking digests, and resolving the app's storage directories. Most
 * directory getters use external storage when its state is mounted and fall back to internal cache
 * or files directories otherwise. They create the directory on demand, and some drop a .nomedia
 * marker. The gallery getters chain: getDefaultDir feeds getGalleryDir, which feeds the photo and
 * video directories, and the video directory feeds the source and thumb directories. The only
 * shared state is a lazily set static baseDir, filled by initBaseDir on the first getBaseDir call,
 * and most write helpers catch their own exceptions.
 */
package com.welsatix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils2
{
  private static final String TAG = "MTFileUtils";
  private static final String PHOTO_DIR_NAME = "photo";
  private static final String DEFAULT_DIR_NAME = "MediaAlbum";
  private static final String CAPTURE_DIR_NAME = "capture";
  private static final String EFFECT_ANIM_DIR_NAME = "effect_anim";
  private static final String GIFT_PREVIEW_DIR_NAME = "gift_preview_anim_folder";
  /**
   * Holds the root directory path, always ending in '/', or null until initBaseDir runs. Once set
   * it is never reassigned, so a later change in storage state does not move it.
   */
  private static String baseDir = null;

  /**
   * Recursively sums the lengths of regular files in the subtree; directories add only their
   * contents. For example, a directory holding a 10-byte file and a subdirectory with a 5-byte
   * file gives 15.
   */
  public static long getDirSize(File dir)
    throws Exception
  {
    long size = 0L;

    File[] fileList = dir.listFiles();
    for (int i = 0; i < fileList.length; i++)
    {
      if (fileList[i].isDirectory())
        size += getDirSize(fileList[i]);
      else {
        size += fileList[i].length();
      }

    }

    return size;
  }

  /**
   * Uses a MediaStore content Uri, so callers get a shareable reference instead of a raw file
   * path.
   */
  public static Uri getImageUri(Context context, File file)
  {
    Uri uri = null;
    String path = file.getAbsolutePath();
    // Looks the image up by its absolute path; when no row matches and the file exists, a new
    // MediaStore row is inserted for that path. Returns null when neither applies. The cursor is
    // closed before returning.
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { path }, null);
    if ((cursor != null) && (cursor.moveToFirst())) {
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      Uri baseUri = Uri.parse("content://media/external/images/media");
      uri = Uri.withAppendedPath(baseUri, "" + id);
    } else if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put("_data", path);
      uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    if (cursor != null) {
      cursor.close();
    }

    return uri;
  }

  public static File getLatestFile(File[] files) {
    if ((files == null) || (files.length == 0)) {
      return null;
    }
    // Starts at Long.MIN_VALUE so the first regular file always wins, even one whose lastModified
    // is 0.
    long lm = -9223372036854775808L;
    File lf = null;
    for (File file : files) {
      // Directories are skipped and the comparison is strict, so on equal timestamps the earlier
      // array element is kept; if every entry is a directory the result is null.
      if ((!file.isDirectory()) && (file.lastModified() > lm)) {
        lm = file.lastModified();
        lf = file;
      }
    }
    return lf;
  }

  /**
   * Computes the base directory on first use and then returns the cached static value.
   */
  public static String getBaseDir() {
    if (baseDir == null) {
      initBaseDir();
    }
    return baseDir;
  }

  public static String createPhotoFile(Context context)
  {
    // The name is the current time in milliseconds, so two calls in the same millisecond yield the
    // same path, and the existing file is reused rather than replaced.
    String filename = System.currentTimeMillis() + ".jpg";
    String path = getPhotoDir(context) + File.separator + filename;
    if (path != null) {
      File file = new File(path);
      // getPhotoDir already creates the directory, so this mkdirs only matters if it was removed
      // in between.
      File parent = new File(file.getParent());
      if (!parent.exists()) {
        parent.mkdirs();
      }

      if (!file.exists())
        try {
          file.createNewFile();
        } catch (Exception e) {
          e.printStackTrace();
        }
    }
    return path;
  }

  /**
   * In gzip mode the text is read as UTF-8 line by line and each line gets "\r\n", so "a\nb"
   * becomes "a\r\nb\r\n". In plain mode the raw bytes are decoded with the platform default
   * charset. Both branches close the input stream.
   */
  private static String readText(InputStream ins, boolean unzip)
    throws Exception
  {
    String text = null;
    if (unzip)
    {
      GZIPInputStream gzin = new GZIPInputStream(ins);

      InputStreamReader isr = new InputStreamReader(gzin, "UTF-8");
      BufferedReader br = new BufferedReader(isr);
      String line = null;
      StringBuffer sb = new StringBuffer();
      while ((line = br.readLine()) != null) {
        sb.append(line).append("\r\n");
      }
      isr.close();
      gzin.close();
      text = sb.toString();
    } else {
      byte[] buffer = new byte[1024];
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      int len = -1;
      while ((len = ins.read(buffer)) != -1)
        bos.write(buffer, 0, len);
      bos.close();
      ins.close();
      text = new String(bos.toByteArray());
    }

    return text;
  }

  public static void saveBitmap(Bitmap bitmap, String path)
  {
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(path));
      // Writes JPEG at quality 100; the bitmap is recycled only after a successful compress, so
      // callers must not draw it again afterwards.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      bitmap.recycle();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally
    {
      try {
        if (bos != null)
          bos.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds a flat archive: each entry is named by the file's simple name only, and directories are
   * skipped, not recursed. Two sources with the same name in different folders give a duplicate
   * entry, which ZipOutputStream rejects with a ZipException. Null or empty input returns before
   * the zip file is created.
   */
  public static void zipFiles(File zipFile, File... src) throws IOException {
    if ((src == null) || (src.length == 0)) {
      return;
    }
    ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));
    for (File file : src) {
      if (!file.isDirectory()) {
        ZipEntry entry = new ZipEntry(file.getName());
        zos.putNextEntry(entry);

        FileInputStream fis = new FileInputStream(file);
        copyStream(fis, zos);
        fis.close();

        zos.closeEntry();
      }
    }
    zos.close();
  }

  /**
   * Copies in 4096-byte chunks until end of stream. Neither stream is closed here, so the caller
   * keeps ownership, and a null on either side makes it a no-op.
   */
  public static void copyStream(InputStream fis, OutputStream zos)
    throws IOException
  {
    if ((fis == null) || (zos == null)) {
      return;
    }
    byte[] buffer = new byte[4096];
    int r = -1;
    while ((r = fis.read(buffer)) != -1)
      zos.write(buffer, 0, r);
  }

  public static void makeDirs(String dirPath)
  {
    File file = new File(dirPath);
    if (!file.exists())
      file.mkdirs();
  }

  /**
   * Encodes with the platform default charset; isAppend true adds to the end, false truncates
   * first. Failures are only printed.
   */
  public static void writeString(String path, String str, boolean isAppend)
  {
    try {
      FileOutputStream out = new FileOutputStream(path, isAppend);
      out.write(str.getBytes());
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static boolean hasCachedFile(Context context, String url) {
    boolean hasCache = false;
    if (!TextUtils.isEmpty(url)) {
      url.toLowerCase();
      url.trim();

      String cacheDir = AppContext.getAppDir(context) + "files" + File.separator;
      AppContext.makeDirs(cacheDir);
      // cached files are named after the hash of their url
      String path = cacheDir + CryptoUtils.md5Hex(url);
      File cacheFile = new File(path);
      hasCache = (cacheFile != null) && (cacheFile.exists());
    }
    return hasCache;
  }

  /**
   * Creates missing parent directories, then overwrites the target from the start, since
   * FileOutputStream truncates. Returns true only when the whole copy and both closes finish
   * without an exception.
   */
  public static boolean copyFile(File src, File target)
  {
    boolean success = false;
    try {
      if (!target.getParentFile().exists()) {
        target.getParentFile().mkdirs();
      }
      if (!target.exists()) {
        target.createNewFile();
      }
      FileOutputStream os = new FileOutputStream(target);
      FileInputStream is = new FileInputStream(src);
      DataInputStream in = new DataInputStream(is);
      DataOutputStream out = new DataOutputStream(os);
      byte[] buff = new byte[1024];
      int len = in.read(buff);
      while (len != -1) {
        out.write(buff, 0, len);
        len = in.read(buff);
      }
      os.close();
      is.close();
      success = true;
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * A missing file gives false without hashing. The comparison ignores case, so upper and lower
   * case hex digests both match, and a null md5 never matches.
   */
  public static boolean checkFileMd5(File sourse, String md5) {
    if ((sourse == null) || (!sourse.exists())) {
      return false;
    }

    String filemd5 = CryptoUtils.getFileDigest(sourse);

    LogUtils2.debug("MTFileUtils", "filemd5 = " + filemd5 + " - " + md5);

    return (filemd5 != null) && (filemd5.equalsIgnoreCase(md5));
  }

  /**
   * Extracts every entry under targetDirPath and returns false on any Throwable. Files written
   * before the failure stay on disk.
   */
  public static boolean unzipFile(String zipPath, String targetDirPath)
  {
    boolean success = true;
    try {
      ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipPath));
      ZipEntry zipEntry = null;
      String szName = "";
      // The trailing separator makes the prefix check exact: with root "/data/out/", an entry
      // resolving to "/data/out2/x" is rejected even though it shares the "/data/out" prefix.
      String targetRoot = new File(targetDirPath).getCanonicalPath() + File.separator;
      while ((zipEntry = inZip.getNextEntry()) != null) {
        szName = zipEntry.getName();

        // skip entries whose path would leave the target directory
        String entryPath = new File(targetDirPath + File.separator + szName).getCanonicalPath();
        if (!entryPath.startsWith(targetRoot)) {
          continue;
        }

        if (zipEntry.isDirectory()) {
          // Directory entry names end in '/', so the last character is dropped before creating the
          // folder, for example "img/" becomes "img".
          szName = szName.substring(0, szName.length() - 1);
          File folder = new File(targetDirPath + File.separator + szName);
          folder.mkdirs();
        } else {
          // Creates parent folders for nested entries such as "a/b/c.png", because the archive may
          // list a file before its directory entry, or not list that directory at all.
          int off = szName.lastIndexOf("/");
          if (off != -1) {
            String dirPath = targetDirPath + File.separator + szName.substring(0, off);
            File dirFile = new File(dirPath);
            if (!dirFile.isDirectory()) {
              dirFile.mkdirs();
            }
          }
          File file = new File(targetDirPath + File.separator + szName);
          file.createNewFile();

          FileOutputStream out = new FileOutputStream(file);
          byte[] buffer = new byte[1024];
          int len = -1;
          // inZip.read returns -1 at the end of the current entry, not of the archive, so each
          // loop copies exactly one entry.
          while ((len = inZip.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            out.flush();
          }
          out.close();
        }
      }
      inZip.close();
    } catch (Throwable err) {
      success = false;
    }
    return success;
  }

  /**
   * Like copyFile, it creates parent directories and overwrites existing content; any exception,
   * including a null data array, makes it return false.
   */
  public static boolean writeBytes(String path, byte[] data)
  {
    boolean success = true;
    FileOutputStream fos = null;
    try {
      File f = new File(path);
      if (!f.getParentFile().exists()) {
        f.getParentFile().mkdirs();
      }
      if (!f.exists()) {
        f.createNewFile();
      }
      fos = new FileOutputStream(f);
      fos.write(data);
      fos.close();
    } catch (Exception e) {
      e.printStackTrace();
      success = false;
    }
    return success;
  }

  /**
   * Unlike writeBytes it creates no parent directories, so a missing folder makes it return false.
   * Every Throwable is silently swallowed.
   */
  public static boolean saveBytesToFile(byte[] data, String destFile) {
    boolean result = false;
    try {
      FileOutputStream fstream = new FileOutputStream(destFile);
      fstream.write(data, 0, data.length);
      fstream.flush();
      fstream.close();
      result = true;
    }
    catch (Throwable t)
    {
    }
    return result;
  }

  public static String getDefaultDir() {
    String path;
    // "mounted" is the value of Environment.MEDIA_MOUNTED; otherwise the album lives in the cache
    // dir of AppContext.getContext().
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MediaAlbum";
    } else {
      path = AppContext.getContext().getCacheDir() + File.separator + "MediaAlbum";
    }
    File file = new File(path);
    if ((file != null) && (!file.exists())) {
      file.mkdirs();
    }
    return path;
  }

  /**
   * The directory lives under Android/data/<package>/photo on external storage.
   */
  public static String getPhotoDir(Context context) {
    String path;
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data/" + context.getPackageName() + File.separator + "photo";
    } else {
      path = AppContext.getContext().getCacheDir() + File.separator + "photo";
    }

    File file = new File(path);

    if ((file != null) && (!file.exists())) {
      file.mkdirs();

      // The marker is added only when this call creates the directory, so a directory that already
      // exists without one stays without.
      addNoMediaMarker(path);
    }
    return path;
  }

  /**
   * Uses the same hash-based naming as hasCachedFile, but returns the path whether or not the file
   * exists; an empty or null url gives null.
   */
  public static String getCachedFilePath(Context context, String url) {
    String path = null;
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    url.toLowerCase();
    url.trim();

    String cacheDir = AppContext.getAppDir(context) + "files" + File.separator;
    AppContext.makeDirs(cacheDir);
    path = cacheDir + CryptoUtils.md5Hex(url);
    return path;
  }

  /**
   * Depth-first: children are deleted before their parent because File.delete fails on a non-empty
   * directory. Failed deletes are ignored.
   */
  public static void deleteRecursively(File dirOrFile)
  {
    if ((dirOrFile == null) || (!dirOrFile.exists())) {
      return;
    }

    if (dirOrFile.isDirectory()) {
      File[] files = dirOrFile.listFiles();
      if ((files != null) && (files.length > 0)) {
        for (File file : files) {
          if (file.exists()) {
            deleteRecursively(file);
          }
        }
      }
    }
    dirOrFile.delete();
  }

  public static void copyFileNio(File src, File des)
  {
    FileInputStream in = null;
    FileOutputStream out = null;
    FileChannel cin = null;
    FileChannel cout = null;
    try {
      in = new FileInputStream(src);
      out = new FileOutputStream(des);

      cin = in.getChannel();
      cout = out.getChannel();

      // Copies the whole source size starting at offset 0 in one channel transfer.
      cin.transferTo(0L, cin.size(), cout);
      LogUtils2.debug("copy", "成功");
    } catch (IOException e) {
      e.printStackTrace();
      // On an I/O error the destination is deleted so no partial copy is left behind.
      des.delete();
      LogUtils2.debug("copy", "失败");
    } finally {
      try {
        if (in != null)
          in.close();
        if (cin != null)
          cin.close();
        if (out != null)
          out.close();
        if (cout != null)
          cout.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates an empty file only if none exists; an IOException, such as a missing parent directory,
   * is only printed.
   */
  public static void createNewFile(String path) {
    File f = new File(path);
    if (!f.exists()) try {
        f.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
  }

  /**
   * Each gallery getter ensures its own directory and, through mkdirs, any missing ancestors, so a
   * caller can use the returned path directly.
   */
  public static String getGalleryDir()
  {
    String path = getDefaultDir() + File.separator + "MediaGallery";
    ensureDir(path);
    return path;
  }

  /**
   * Returns a fixed file name, so every call points at the same file and each new share image
   * overwrites the last one.
   */
  public static String getShareScreenPath(Context context) {
    String path;
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = context.getExternalCacheDir() + File.separator + "photo";
    } else {
      path = context.getCacheDir() + File.separator + "photo";
    }

    File file = new File(path);

    if (!file.exists()) {
      file.mkdirs();
      addNoMediaMarker(path);
    }
    return path + File.separator + "sharescreen.jpg";
  }

  /**
   * Shares the photo cache directory with the share-screen paths, but adds no .nomedia marker. The
   * name is appended as given.
   */
  public static String getPhotoPath(Context context, String name) {
    String path;
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = context.getExternalCacheDir() + File.separator + "photo";
    } else {
      path = context.getCacheDir() + File.separator + "photo";
    }

    File file = new File(path);

    if (!file.exists()) {
      file.mkdirs();
    }
    return path + File.separator + name;
  }

  /**
   * An empty ".nomedia" file tells the Android media scanner to skip the directory, keeping its
   * images out of galleries.
   */
  public static void addNoMediaMarker(String path) {
    path = path + File.separator + ".nomedia";
    createNewFile(path);
  }

  public static String getPhotoSubDir()
  {
    String path = getGalleryDir() + File.separator + "photo";
    ensureDir(path);
    return path;
  }

  public static String getCaptureDir(Context context) {
    String path;
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = context.getExternalCacheDir() + File.separator + "capture";
    } else {
      path = context.getCacheDir() + File.separator + "capture";
    }

    File file = new File(path);

    if (!file.exists()) {
      file.mkdirs();
      addNoMediaMarker(path);
    }
    // The trailing separator lets callers append a file name directly.
    return path + File.separator;
  }

  /**
   * Only checks; it shows a toast when the url is empty or when the derived file already exists,
   * and does nothing otherwise.
   */
  public static void checkSavedImage(Context context, String url) {
    LogUtils2.debug("welsatix", "file url: " + url);
    if (TextUtils.isEmpty(url)) {
      ToastUtils2.showToast(context, "保存文件失败");
      return;
    }

    String filename = "";
    int index = url.lastIndexOf("/") + 1;
    if ((index > 1) && (index < url.length())) {
      filename = url.substring(index);
    }
    if (TextUtils.isEmpty(filename)) {
      filename = CryptoUtils.getDigest(url);
    }

    String filePath = getDefaultDir() + File.separator + filename;
    LogUtils2.debug("welsatix", "save imagepath:" + filePath);
    File file = new File(filePath);
    if ((file != null) && (file.exists()))
      ToastUtils2.showToast(context, "该文件已保存");
  }

  /**
   * Reverses addNoMediaMarker so the media scanner will index the directory again.
   */
  public static void removeNoMediaMarker(String path)
  {
    path = path + File.separator + ".nomedia";
    File file = new File(path);
    if (file.exists())
      file.delete();
  }

  public static String getVideoDir()
  {
    String path = getGalleryDir() + File.separator + "video";
    ensureDir(path);
    return path;
  }

  /**
   * Same directory as getShareScreenPath but a different fixed file name, so the two outputs do
   * not overwrite each other.
   */
  public static String getShareScreenshotPath(Context context) {
    String path;
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = context.getExternalCacheDir() + File.separator + "photo";
    } else {
      path = context.getCacheDir() + File.separator + "photo";
    }

    File file = new File(path);
    if (!file.exists()) {
      file.mkdirs();
    }
    return path + File.separator + "sharescreenScreen.jpg";
  }

  public static void ensureDir(String dirPath)
  {
    File file = new File(dirPath);

    if ((file != null) && (!file.exists()))
      file.mkdirs();
  }

  public static String getSourceDir()
  {
    String path = getVideoDir() + File.separator + "source";
    ensureDir(path);
    return path;
  }

  /**
   * Passing null MIME types lets the scanner infer the type from the file extension.
   */
  public static void scanMedia(String path) {
    MediaScannerConnection.scanFile(AppContext.getContext(), new String[] { path }, null, new ScanCompletedListener());
  }

  public static String getThumbDir()
  {
    String path = getVideoDir() + File.separator + "thumb";
    ensureDir(path);
    return path;
  }

  // deletes the files below path; directories themselves are kept
  public static void deleteFiles(String path)
  {
    File f = new File(path);

    if (f.isFile()) {
      f.delete();
    }else if (f.isDirectory()) {
      for (File c : f.listFiles())
      {
        if (c.isDirectory())
          deleteFiles(c.getAbsolutePath());
        else
          c.delete();
      }
    }
  }

  /**
   * Uses AppContext.getContext() rather than a caller's context, and returns the path with a
   * trailing separator.
   */
  public static String getEffectAnimDir() {
    Context context = AppContext.getContext();
    String path;
    if (Environment.getExternalStorageState().equals("mounted")) {
      path = context.getExternalCacheDir() + File.separator + "effect_anim";
    } else {
      path = context.getCacheDir() + File.separator + "effect_anim";
    }

    File file = new File(path);

    if (!file.exists()) {
      file.mkdirs();
      addNoMediaMarker(path);
    }

    return path + File.separator;
  }

  /**
   * Same depth-first deletion as deleteRecursively, driven by path strings; children go first so
   * the final delete of the now-empty directory can succeed.
   */
  public static void deleteDirectory(String dirPath) {
    File dirFile = new File(dirPath);
    if (!dirFile.exists())
      return;
    if (dirFile.isDirectory()) {
      File[] files = dirFile.listFiles();
      if ((files != null) && (files.length > 0)) {
        File[] children = dirFile.listFiles();
        if ((children != null) && (children.length > 0)) {
          for (File f : children) {
            deleteDirectory(f.getAbsolutePath());
          }
        }
      }
    }
    dirFile.delete();
  }

  /**
   * baseDir already ends in '/', so this yields ".../welsatix/gift_preview_anim_folder/". The
   * directory itself is not created here.
   */
  public static String getGiftPreviewDir() {
    return getBaseDir() + "gift_preview_anim_folder" + File.separator;
  }

  /**
   * Null or empty paths give false without touching the file system.
   */
  public static boolean fileExists(String path)
  {
    return (!TextUtils.isEmpty(path)) && (new File(path).exists());
  }

  /**
   * Counts only the direct children of the default directory, files and subdirectories alike,
   * without recursing.
   */
  public static int countFiles() {
    int num = 0;
    String dir = getDefaultDir();
    File f = new File(dir);
    if ((f.isDirectory()) && (f.listFiles() != null)) {
      num = f.listFiles().length;
    }

    return num;
  }

  /**
   * Returns false for a null or empty path; exists() already covers directories.
   */
  public static boolean pathExists(String path) {
    boolean exist = false;
    if (!TextUtils.isEmpty(path)) {
      File f = new File(path);
      if ((f.exists()) || (f.isDirectory())) {
        exist = true;
      }
    }
    return exist;
  }

  /**
   * Only builds the File object for icon.png in that cache directory; nothing is created or
   * checked.
   */
  public static File getIconFile() {
    String path = CacheDirs.getCacheDir();
    return new File(path, "icon.png");
  }

  /**
   * Clears the MediaAlbum default directory rather than baseDir, and like deleteFiles it keeps the
   * directory tree, removing only files.
   */
  public static void clearBaseDir() {
    deleteFiles(getDefaultDir());
  }

  private static void initBaseDir()
  {
    Context context = AppContext.getContext();
    File dir = null;
    if (baseDir == null)
    {
      try {
        dir = Environment.getExternalStorageDirectory();
        // External storage is used only when the root exists and is both readable and writable;
        // any exception during the check leaves baseDir null for the fallback.
        if ((dir.exists()) && (dir.canRead()) && (dir.canWrite()))
        {
          // The endsWith check avoids a doubled slash, so the result is always the directory
          // followed by "welsatix/".
          if (dir.getAbsolutePath().endsWith("/"))
            baseDir = dir.getAbsolutePath() + "welsatix/";
          else
            baseDir = dir.getAbsolutePath() + "/welsatix/";
        }
      }
      catch (Exception localException) {
      }
      // fall back to internal storage when external storage is unusable
      if (baseDir == null) {
        if (context != null) {
          dir = context.getFilesDir();
          if (dir.getAbsolutePath().endsWith("/"))
            baseDir = dir.getAbsolutePath() + "welsatix/";
          else
            baseDir = dir.getAbsolutePath() + "/welsatix/";
        }
        else
        {
          // Without a context there is no internal files dir, so a fixed external path is used.
          baseDir = "/sdcard/welsatix/";
        }
      }
    }
    // Creates the chosen directory on every call, including the first, so getBaseDir always
    // returns an existing directory when mkdirs succeeds.
    dir = new File(baseDir);
    if (!dir.exists()) dir.mkdirs();
  }
}
